/*
 * Plain holder for a saved name, password and remember flag. The public fields and the accessors
 * reach the same values, and the flag is false until set.
 */
package com.solrinor.bean;

/**
 * 本地保存的账号（或WiFi）名称与密码，保存格式 "name/pwd/true"
 */
public class UserInfo {

    public String name;
    public String pwd;
    public boolean isRemember;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean isRemember() {
        return isRemember;
    }

    public void setRemember(boolean isRemember) {
        this.isRemember = isRemember;
    }
}
