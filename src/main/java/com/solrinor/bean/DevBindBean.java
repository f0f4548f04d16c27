/*
 * Holds one device binding as six String properties set one by one; only the device name and the
 * status can be read back through getters.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * 设备绑定验证信息
 */
public class DevBindBean implements Serializable {

    private String adminName;
    private String userName;
    private String bindID;
    private String devName;
    private String imei;
    /**
     * Kept as text, so a caller tests it with string equality, and it is null until setStatus
     * runs.
     */
    private String status;

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBindID(String bindID) {
        this.bindID = bindID;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
