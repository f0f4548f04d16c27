/*
 * Pairs a user id with an int admin flag, each behind a plain getter and setter.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * 设备绑定的用户
 */
public class BindUserInfoBean implements Serializable {

    /**
     * Defaults to 0 until set.
     */
    private int isAdmin;
    private String uid;

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
