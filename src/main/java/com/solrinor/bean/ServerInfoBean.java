/*
 * Keeps one shared set of server addresses, ports and related values for the whole process,
 * reached through the static getInstance. getInstance creates an empty instance on first use, and
 * setServerInfoBean swaps in a different one. Both methods are synchronized on the class, so the
 * swap and the lazy creation cannot interleave. The properties themselves are plain fields without
 * locking, so threads that read and write them share them unguarded.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * 服务器信息（登录、中转、探测服务器地址等），全局单例
 */
public class ServerInfoBean implements Serializable {

    /**
     * Static, so it is not part of the serialized form; deserializing a ServerInfoBean yields a
     * separate object that becomes the shared one only when passed to setServerInfoBean.
     */
    private static ServerInfoBean instance;

    /**
     * Lazily creates an instance whose strings are null and whose ints are 0; holding the class
     * lock makes two first callers get the same object.
     */
    public static synchronized ServerInfoBean getInstance() {
        if (instance == null) {
            instance = new ServerInfoBean();
        }
        return instance;
    }

    /**
     * Replaces the shared reference, so later getInstance calls see the new bean while references
     * taken earlier still point at the old one. Passing null makes the next getInstance create a
     * fresh empty instance.
     */
    public static synchronized void setServerInfoBean(ServerInfoBean bean) {
        instance = bean;
    }

    /**
     * By name, each address string pairs with int ports further down, for example firstDetectionIP
     * with firstDetectionPortTcp and firstDetectionPortUdp; the class does not require both halves
     * to be set.
     */
    private String linkIP;
    private String firstDetectionIP;
    private String secondDetectionIP;
    private String defTranIP;
    private String tranIP;
    private String devInner;
    private String devOuter;
    private String penetrateIP;
    private String devConholeser;
    /**
     * keyValue and pubKey are stored as plain strings; no key parsing or format check happens
     * here.
     */
    private String keyValue;
    private String pubKey;
    private String videoStatus;
    /**
     * All port and count fields are ints that read 0 until set, so 0 is what a caller sees for any
     * value never supplied.
     */
    private int linkPort;
    private int firstDetectionPortTcp;
    private int firstDetectionPortUdp;
    private int secondDetectionPortTcp;
    private int secondDetectionPortUdp;
    private int tranPortTcp;
    private int tranPortUdp;
    private int defTranPortTcp;
    private int defTranPortUdp;
    private int devPortTcp;
    private int devPortUdp;
    private int penetratePort;
    /**
     * status and dowhat are bare ints with no named constants here; their meaning is decided by
     * the code that sets and reads them.
     */
    private int status;
    private int dowhat;
    /**
     * An int like the ports; nothing here bounds it or gives it a unit.
     */
    private int transVideoLong;

    public String getLinkIP() {
        return linkIP;
    }

    public void setLinkIP(String linkIP) {
        this.linkIP = linkIP;
    }

    public String getFirstDetectionIP() {
        return firstDetectionIP;
    }

    public void setFirstDetectionIP(String firstDetectionIP) {
        this.firstDetectionIP = firstDetectionIP;
    }

    public String getSecondDetectionIP() {
        return secondDetectionIP;
    }

    public void setSecondDetectionIP(String secondDetectionIP) {
        this.secondDetectionIP = secondDetectionIP;
    }

    public String getDefTranIP() {
        return defTranIP;
    }

    public void setDefTranIP(String defTranIP) {
        this.defTranIP = defTranIP;
    }

    public String getTranIP() {
        return tranIP;
    }

    public void setTranIP(String tranIP) {
        this.tranIP = tranIP;
    }

    public String getDevInner() {
        return devInner;
    }

    public void setDevInner(String devInner) {
        this.devInner = devInner;
    }

    public String getDevOuter() {
        return devOuter;
    }

    public void setDevOuter(String devOuter) {
        this.devOuter = devOuter;
    }

    public String getPenetrateIP() {
        return penetrateIP;
    }

    public void setPenetrateIP(String penetrateIP) {
        this.penetrateIP = penetrateIP;
    }

    public String getDevConholeser() {
        return devConholeser;
    }

    public void setDevConholeser(String devConholeser) {
        this.devConholeser = devConholeser;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public int getLinkPort() {
        return linkPort;
    }

    public void setLinkPort(int linkPort) {
        this.linkPort = linkPort;
    }

    public int getFirstDetectionPortTcp() {
        return firstDetectionPortTcp;
    }

    public void setFirstDetectionPortTcp(int firstDetectionPortTcp) {
        this.firstDetectionPortTcp = firstDetectionPortTcp;
    }

    public int getFirstDetectionPortUdp() {
        return firstDetectionPortUdp;
    }

    public void setFirstDetectionPortUdp(int firstDetectionPortUdp) {
        this.firstDetectionPortUdp = firstDetectionPortUdp;
    }

    public void setSecondDetectionPortTcp(int secondDetectionPortTcp) {
        this.secondDetectionPortTcp = secondDetectionPortTcp;
    }

    public int getSecondDetectionPortUdp() {
        return secondDetectionPortUdp;
    }

    public void setSecondDetectionPortUdp(int secondDetectionPortUdp) {
        this.secondDetectionPortUdp = secondDetectionPortUdp;
    }

    public int getTranPortTcp() {
        return tranPortTcp;
    }

    public void setTranPortTcp(int tranPortTcp) {
        this.tranPortTcp = tranPortTcp;
    }

    public int getTranPortUdp() {
        return tranPortUdp;
    }

    public void setTranPortUdp(int tranPortUdp) {
        this.tranPortUdp = tranPortUdp;
    }

    public int getDefTranPortTcp() {
        return defTranPortTcp;
    }

    public void setDefTranPortTcp(int defTranPortTcp) {
        this.defTranPortTcp = defTranPortTcp;
    }

    public int getDefTranPortUdp() {
        return defTranPortUdp;
    }

    public void setDefTranPortUdp(int defTranPortUdp) {
        this.defTranPortUdp = defTranPortUdp;
    }

    public int getDevPortTcp() {
        return devPortTcp;
    }

    public void setDevPortTcp(int devPortTcp) {
        this.devPortTcp = devPortTcp;
    }

    public int getDevPortUdp() {
        return devPortUdp;
    }

    public void setDevPortUdp(int devPortUdp) {
        this.devPortUdp = devPortUdp;
    }

    public int getPenetratePort() {
        return penetratePort;
    }

    public void setPenetratePort(int penetratePort) {
        this.penetratePort = penetratePort;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDowhat() {
        return dowhat;
    }

    public void setDowhat(int dowhat) {
        this.dowhat = dowhat;
    }

    public int getTransVideoLong() {
        return transVideoLong;
    }

    public void setTransVideoLong(int transVideoLong) {
        this.transVideoLong = transVideoLong;
    }
}
