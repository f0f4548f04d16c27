/*
 * Holds the logged-in session as one shared object. getInstance creates it on first use under the
 * class lock, getInfoBean makes the same call, and setUserInfoBean swaps in a whole object. Most
 * members are plain fields with accessors that other code fills and reads, and nothing here
 * validates them or ties one to another. Two values are derived. The user ID is the stored phone
 * number, and the MAC address is read from the wlan0 interface once and then cached.
 */
package com.solrinor.bean;

import java.io.Serializable;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前登录用户的会话信息，全局单例
 */
public class UserInfoBean implements Serializable {

    /**
     * Static, so it is not part of the serialized form of any instance.
     */
    private static UserInfoBean instance;

    /**
     * Synchronized so that two threads calling at once cannot each build their own object. Later
     * calls return the same one until setUserInfoBean replaces it.
     */
    public static synchronized UserInfoBean getInstance() {
        if (instance == null) {
            instance = new UserInfoBean();
        }
        return instance;
    }

    public static UserInfoBean getInfoBean() {
        return getInstance();
    }

    /**
     * References handed out earlier still point at the old object and do not see the swap. Passing
     * null makes the next getInstance create a fresh, empty bean.
     */
    public static synchronized void setUserInfoBean(UserInfoBean bean) {
        instance = bean;
    }

    /** 设备手势锁输错次数，key为设备sid */
    private Map<String, Integer> lockErrorCountMap = new HashMap<String, Integer>();

    /** 手机WiFi的MAC地址，第一次使用时读取 */
    private String macAddress;

    private String cid;
    private String currentWifiName;
    private String devName;
    private String devSid;
    private String key;
    private String expLocalPub;
    private String modLocalPub;
    private String expServerPub;
    private String modServerPub;
    private String phoneNumber;
    private String adminPhoneNumber;
    private String userPass;
    private String token;
    private String playBackDate;
    private String version;
    private String videoStatus;
    private String nickName;
    private String netName;
    private String netPassWord;
    private String netType;
    private String provingNumber;
    private String ZZ_server_ip;
    private String CL_server_ip;
    /**
     * Ports are ints, so they read 0 until set.
     */
    private int ZZ_server_tcp_port;
    private int ZZ_server_udp_port;
    private int CL_server_tcp_port;
    /**
     * natType, tcpType, frame and the video size also read 0 until a setter runs.
     */
    private int natType;
    private int tcpType;
    private int frame;
    private int videoWidth;
    private int videoHeight;
    /**
     * The setters store the caller's array itself, so later changes to that array show through
     * getSps and getPps.
     */
    private byte[] sps;
    private byte[] pps;
    /**
     * These flags start false.
     */
    private boolean netCheckFinish;
    private boolean have_I2_1_Device;
    private boolean have_UnRead_sysMessage;
    private boolean have_new_alarmMessage;
    /**
     * Every list starts null, not empty, until its setter runs.
     */
    private List<DeviceInfoBean> deviceInfoBeanList;
    private List<DeviceInfoBean> gatewayInfoBeanList;
    private List<DeviceInfoBean> demoVideoInfoBeanList;
    private List<NoticeBean> noticeBeanList;
    private List<SecurityQuestion> securityQuestionBeanList;
    private List<TerminalInfoBean> terminalInfoBeanList;
    private List<BindUserInfoBean> userInfoBeanList;
    private List<AlarmBean> alarmBeanList;
    private VerifyJsonBean verify;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCurrentWifiName() {
        return currentWifiName;
    }

    public void setCurrentWifiName(String currentWifiName) {
        this.currentWifiName = currentWifiName;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevSid() {
        return devSid;
    }

    public void setDevSid(String devSid) {
        this.devSid = devSid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExpLocalPub() {
        return expLocalPub;
    }

    public void setExpLocalPub(String expLocalPub) {
        this.expLocalPub = expLocalPub;
    }

    public String getModLocalPub() {
        return modLocalPub;
    }

    public void setModLocalPub(String modLocalPub) {
        this.modLocalPub = modLocalPub;
    }

    public String getExpServerPub() {
        return expServerPub;
    }

    public void setExpServerPub(String expServerPub) {
        this.expServerPub = expServerPub;
    }

    public String getModServerPub() {
        return modServerPub;
    }

    public void setModServerPub(String modServerPub) {
        this.modServerPub = modServerPub;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Set through setAmdinPhoneNumber further down, and null before that.
     */
    public String getAdminPhoneNumber() {
        return adminPhoneNumber;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPlayBackDate() {
        return playBackDate;
    }

    public void setPlayBackDate(String playBackDate) {
        this.playBackDate = playBackDate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public String getNetPassWord() {
        return netPassWord;
    }

    public void setNetPassWord(String netPassWord) {
        this.netPassWord = netPassWord;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getProvingNumber() {
        return provingNumber;
    }

    public void setProvingNumber(String provingNumber) {
        this.provingNumber = provingNumber;
    }

    public String getZZ_server_ip() {
        return ZZ_server_ip;
    }

    public void setZZ_server_ip(String ZZ_server_ip) {
        this.ZZ_server_ip = ZZ_server_ip;
    }

    public void setCL_server_ip(String CL_server_ip) {
        this.CL_server_ip = CL_server_ip;
    }

    public int getZZ_server_tcp_port() {
        return ZZ_server_tcp_port;
    }

    public void setZZ_server_tcp_port(int ZZ_server_tcp_port) {
        this.ZZ_server_tcp_port = ZZ_server_tcp_port;
    }

    public int getZZ_server_udp_port() {
        return ZZ_server_udp_port;
    }

    public void setZZ_server_udp_port(int ZZ_server_udp_port) {
        this.ZZ_server_udp_port = ZZ_server_udp_port;
    }

    public void setCL_server_tcp_port(int CL_server_tcp_port) {
        this.CL_server_tcp_port = CL_server_tcp_port;
    }

    public int getNatType() {
        return natType;
    }

    public void setNatType(int natType) {
        this.natType = natType;
    }

    public int getTcpType() {
        return tcpType;
    }

    public void setTcpType(int tcpType) {
        this.tcpType = tcpType;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public byte[] getSps() {
        return sps;
    }

    public void setSps(byte[] sps) {
        this.sps = sps;
    }

    public byte[] getPps() {
        return pps;
    }

    public void setPps(byte[] pps) {
        this.pps = pps;
    }

    public boolean isNetCheckFinish() {
        return netCheckFinish;
    }

    public void setNetCheckFinish(boolean netCheckFinish) {
        this.netCheckFinish = netCheckFinish;
    }

    public boolean isHave_I2_1_Device() {
        return have_I2_1_Device;
    }

    public void setHave_I2_1_Device(boolean have_I2_1_Device) {
        this.have_I2_1_Device = have_I2_1_Device;
    }

    public boolean isHave_UnRead_sysMessage() {
        return have_UnRead_sysMessage;
    }

    public void setHave_UnRead_sysMessage(boolean have_UnRead_sysMessage) {
        this.have_UnRead_sysMessage = have_UnRead_sysMessage;
    }

    public boolean isHave_new_alarmMessage() {
        return have_new_alarmMessage;
    }

    public void setHave_new_alarmMessage(boolean have_new_alarmMessage) {
        this.have_new_alarmMessage = have_new_alarmMessage;
    }

    public List<DeviceInfoBean> getDeviceInfoBeanList() {
        return deviceInfoBeanList;
    }

    public void setDeviceInfoBeanList(List<DeviceInfoBean> deviceInfoBeanList) {
        this.deviceInfoBeanList = deviceInfoBeanList;
    }

    public List<DeviceInfoBean> getGatewayInfoBeanList() {
        return gatewayInfoBeanList;
    }

    public void setGatewayInfoBeanList(List<DeviceInfoBean> gatewayInfoBeanList) {
        this.gatewayInfoBeanList = gatewayInfoBeanList;
    }

    public List<DeviceInfoBean> getDemoVideoInfoBeanList() {
        return demoVideoInfoBeanList;
    }

    public void setDemoVideoInfoBeanList(List<DeviceInfoBean> demoVideoInfoBeanList) {
        this.demoVideoInfoBeanList = demoVideoInfoBeanList;
    }

    public List<NoticeBean> getNoticeBeanList() {
        return noticeBeanList;
    }

    public void setNoticeBeanList(List<NoticeBean> noticeBeanList) {
        this.noticeBeanList = noticeBeanList;
    }

    public List<SecurityQuestion> getSecurityQuestionBeanList() {
        return securityQuestionBeanList;
    }

    public void setSecurityQuestionBeanList(List<SecurityQuestion> securityQuestionBeanList) {
        this.securityQuestionBeanList = securityQuestionBeanList;
    }

    public List<TerminalInfoBean> getTerminalInfoBeanList() {
        return terminalInfoBeanList;
    }

    public void setTerminalInfoBeanList(List<TerminalInfoBean> terminalInfoBeanList) {
        this.terminalInfoBeanList = terminalInfoBeanList;
    }

    public List<BindUserInfoBean> getUserInfoBeanList() {
        return userInfoBeanList;
    }

    public void setUserInfoBeanList(List<BindUserInfoBean> userInfoBeanList) {
        this.userInfoBeanList = userInfoBeanList;
    }

    public void setAlarmBeanList(List<AlarmBean> alarmBeanList) {
        this.alarmBeanList = alarmBeanList;
    }

    public VerifyJsonBean getVerify() {
        return verify;
    }

    public void setVerify(VerifyJsonBean verify) {
        this.verify = verify;
    }

    /**
     * Returns the live map, not a copy, so callers update counts in place. A sid with no entry
     * gives null from get, not 0, so a caller must treat null as no errors yet.
     */
    public Map<String, Integer> getLockErrorCountMap() {
        return lockErrorCountMap;
    }

    /** 用户ID即登录时保存的手机号码（账号） */
    public String getUserID() {
        // Null until setPhoneNumber has been called.
        return phoneNumber;
    }

    public void setAmdinPhoneNumber(String adminPhoneNumber) {
        this.adminPhoneNumber = adminPhoneNumber;
    }

    /** 当前时间（毫秒） */
    public String getTime() {
        // Computed fresh on each call and never stored. Two calls a few milliseconds apart give
        // different digit strings.
        return String.valueOf(System.currentTimeMillis());
    }

    public String getMacAddress() {
        // readWifiMac never returns null, so the read happens once. After that, the cached value
        // is returned even if the interface changes later.
        if (macAddress == null) {
            macAddress = readWifiMac();
        }
        return macAddress;
    }

    public String getUMac() {
        return getMacAddress();
    }

    /**
     * 读取wlan0的MAC地址；读不到时（Android 6.0以后应用一般读不到）返回系统同样使用的
     * 02:00:00:00:00:00
     */
    private static String readWifiMac() {
        try {
            // Walks every interface the system lists and picks the one named wlan0, ignoring case,
            // that has a non-empty hardware address. Any interface without such an address is
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!ni.getName().equalsIgnoreCase("wlan0") || mac == null || mac.length == 0) {
                    continue;
                }
                // Writes each byte as two lowercase hex digits joined by colons. A negative byte
                // prints as its unsigned value, so the bytes 0x0A and -1 give "0a:ff".
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure is printed and then falls through to the fixed fallback instead of
            // propagating. This includes a NullPointerException from Collections.list if the
            // interface list is null.
            e.printStackTrace();
        }
        // Reached when no wlan0 with an address exists or after any exception, so getMacAddress
        // always receives a non-null value.
        return "02:00:00:00:00:00";
    }
}
