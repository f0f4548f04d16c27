/*
 * Plain holder for one terminal's code, name, sn and isaomrel strings, each null until set. It is
 * Serializable, so instances can go through Java object serialization.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * 网关下的终端
 */
public class TerminalInfoBean implements Serializable {

    private String code;
    private String name;
    private String sn;
    private String isaomrel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIsaomrel() {
        return isaomrel;
    }

    public void setIsaomrel(String isaomrel) {
        this.isaomrel = isaomrel;
    }
}
