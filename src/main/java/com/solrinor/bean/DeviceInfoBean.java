/*
 * Mirrors one device's settings and state as flat properties for fastjson to fill and write,
 * mostly with a getter and setter for each property. Nearly every value is a String, including the
 * on/off style flags and the storage figures, so callers compare or parse text themselves; init
 * and status are the only ints. No method validates or converts anything. A field whose key is
 * absent stays null, or 0 for the two ints.
 */
package com.solrinor.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 设备信息，锁状态在json中的名字为"lock"
 */
public class DeviceInfoBean implements Serializable {

    /**
     * img and imgServer are stored separately and never joined here.
     */
    private String img;
    private String name;
    private String sid;
    /**
     * The JSON key for this field is "lock", not "lockStatus"; the annotated accessors below set
     * that mapping.
     */
    private String lockStatus;
    /**
     * Written out with the other properties whenever the bean is serialized, by fastjson through
     * its getter or by Java serialization.
     */
    private String lockPsd;
    private String version;
    private String remark;
    /**
     * No method relates one property to another, for example showLED to ledStatus; each setter
     * writes only its own field.
     */
    private String ledStatus;
    private String soundLeadStatus;
    private String alarmStatus;
    private String alarmSoundStatus;
    /**
     * The alarm start and end are strings with no format enforced here, so comparing them as times
     * means parsing them first.
     */
    private String alarmStartTime;
    private String alarmEndTime;
    private String type;
    private String imgServer;
    /**
     * innerIP and macAddress are kept exactly as received, without parsing or checking.
     */
    private String innerIP;
    private String macAddress;
    private String showAlarm;
    private String showOffLineModel;
    private String offlineModelStatus;
    private String definition;
    private String storeStatus;
    private String sdcardStatus;
    /**
     * sdcardAvailable and sdcardTotal are text, so any ratio or free-space check must parse both
     * first, and either may be null.
     */
    private String sdcardAvailable;
    private String sdcardTotal;
    private String showLED;
    private String showSound;
    private String publicStatus;
    private String showLocalStore;
    private String alarmGrade;
    private String flipStat;
    private String showFlipStat;
    private String showWIFIName;
    private String showAlarmGrade;
    /**
     * Its accessors are getIsAutoImgQuality and setIsAutoImgQuality, so fastjson uses the key
     * isAutoImgQuality, and isShake behaves the same way.
     */
    private String isAutoImgQuality;
    private String showDynamicStore;
    private String showRealTimeUpdte;
    private String isShake;
    private String wifiName;
    /**
     * init and status are the only int properties; a missing JSON key leaves them at 0, and a
     * caller cannot tell that apart from an explicit 0.
     */
    private int init;
    private int status;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * fastjson reads this annotation on the getter when writing the bean, so the output key is
     * "lock" instead of the name it would take from getLockStatus.
     */
    @JSONField(name = "lock")
    public String getLockStatus() {
        return lockStatus;
    }

    /**
     * The matching annotation on the setter makes parsing take the value from the "lock" key;
     * without it fastjson would look for "lockStatus" and leave this field null.
     */
    @JSONField(name = "lock")
    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getLockPsd() {
        return lockPsd;
    }

    public void setLockPsd(String lockPsd) {
        this.lockPsd = lockPsd;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLedStatus() {
        return ledStatus;
    }

    public void setLedStatus(String ledStatus) {
        this.ledStatus = ledStatus;
    }

    public String getSoundLeadStatus() {
        return soundLeadStatus;
    }

    public void setSoundLeadStatus(String soundLeadStatus) {
        this.soundLeadStatus = soundLeadStatus;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getAlarmSoundStatus() {
        return alarmSoundStatus;
    }

    public void setAlarmSoundStatus(String alarmSoundStatus) {
        this.alarmSoundStatus = alarmSoundStatus;
    }

    public String getAlarmStartTime() {
        return alarmStartTime;
    }

    public void setAlarmStartTime(String alarmStartTime) {
        this.alarmStartTime = alarmStartTime;
    }

    public String getAlarmEndTime() {
        return alarmEndTime;
    }

    public void setAlarmEndTime(String alarmEndTime) {
        this.alarmEndTime = alarmEndTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgServer() {
        return imgServer;
    }

    public void setImgServer(String imgServer) {
        this.imgServer = imgServer;
    }

    public String getInnerIP() {
        return innerIP;
    }

    public void setInnerIP(String innerIP) {
        this.innerIP = innerIP;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getShowAlarm() {
        return showAlarm;
    }

    public void setShowAlarm(String showAlarm) {
        this.showAlarm = showAlarm;
    }

    public String getShowOffLineModel() {
        return showOffLineModel;
    }

    public void setShowOffLineModel(String showOffLineModel) {
        this.showOffLineModel = showOffLineModel;
    }

    public String getOfflineModelStatus() {
        return offlineModelStatus;
    }

    public void setOfflineModelStatus(String offlineModelStatus) {
        this.offlineModelStatus = offlineModelStatus;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getStoreStatus() {
        return storeStatus;
    }

    public void setStoreStatus(String storeStatus) {
        this.storeStatus = storeStatus;
    }

    public String getSdcardStatus() {
        return sdcardStatus;
    }

    public void setSdcardStatus(String sdcardStatus) {
        this.sdcardStatus = sdcardStatus;
    }

    public String getSdcardAvailable() {
        return sdcardAvailable;
    }

    public void setSdcardAvailable(String sdcardAvailable) {
        this.sdcardAvailable = sdcardAvailable;
    }

    public String getSdcardTotal() {
        return sdcardTotal;
    }

    public void setSdcardTotal(String sdcardTotal) {
        this.sdcardTotal = sdcardTotal;
    }

    public String getShowLED() {
        return showLED;
    }

    public void setShowLED(String showLED) {
        this.showLED = showLED;
    }

    public void setShowSound(String showSound) {
        this.showSound = showSound;
    }

    public String getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(String publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getShowLocalStore() {
        return showLocalStore;
    }

    public void setShowLocalStore(String showLocalStore) {
        this.showLocalStore = showLocalStore;
    }

    public String getAlarmGrade() {
        return alarmGrade;
    }

    public void setAlarmGrade(String alarmGrade) {
        this.alarmGrade = alarmGrade;
    }

    public String getFlipStat() {
        return flipStat;
    }

    public void setFlipStat(String flipStat) {
        this.flipStat = flipStat;
    }

    public String getShowFlipStat() {
        return showFlipStat;
    }

    public void setShowFlipStat(String showFlipStat) {
        this.showFlipStat = showFlipStat;
    }

    public String getShowWIFIName() {
        return showWIFIName;
    }

    public void setShowWIFIName(String showWIFIName) {
        this.showWIFIName = showWIFIName;
    }

    public String getShowAlarmGrade() {
        return showAlarmGrade;
    }

    public void setShowAlarmGrade(String showAlarmGrade) {
        this.showAlarmGrade = showAlarmGrade;
    }

    public String getIsAutoImgQuality() {
        return isAutoImgQuality;
    }

    public void setIsAutoImgQuality(String isAutoImgQuality) {
        this.isAutoImgQuality = isAutoImgQuality;
    }

    public String getShowDynamicStore() {
        return showDynamicStore;
    }

    public void setShowDynamicStore(String showDynamicStore) {
        this.showDynamicStore = showDynamicStore;
    }

    public String getShowRealTimeUpdte() {
        return showRealTimeUpdte;
    }

    public void setShowRealTimeUpdte(String showRealTimeUpdte) {
        this.showRealTimeUpdte = showRealTimeUpdte;
    }

    public String getIsShake() {
        return isShake;
    }

    public void setIsShake(String isShake) {
        this.isShake = isShake;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getInit() {
        return init;
    }

    public void setInit(int init) {
        this.init = init;
    }

    /**
     * Returns 0 when no status was ever set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
