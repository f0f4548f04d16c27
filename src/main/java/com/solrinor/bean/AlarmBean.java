/*
 * Carries one alarm record as plain properties with a getter and setter each; it holds no logic
 * and checks nothing it is given.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * 报警信息
 */
public class AlarmBean implements Serializable {

    private String alarmID;
    private String alarmTime;
    /**
     * The three int flags start at 0 on a new instance and keep that value until their setters are
     * called.
     */
    private int isRead;
    private int isDownload;
    private int isTerminalAlarm;
    /**
     * The device this alarm belongs to, null until set; it is Serializable itself, so the whole
     * record can go through Java serialization.
     */
    private DeviceInfoBean devInfo;

    public String getAlarmID() {
        return alarmID;
    }

    public void setAlarmID(String alarmID) {
        this.alarmID = alarmID;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getIsTerminalAlarm() {
        return isTerminalAlarm;
    }

    public void setIsTerminalAlarm(int isTerminalAlarm) {
        this.isTerminalAlarm = isTerminalAlarm;
    }

    public DeviceInfoBean getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(DeviceInfoBean devInfo) {
        this.devInfo = devInfo;
    }
}
