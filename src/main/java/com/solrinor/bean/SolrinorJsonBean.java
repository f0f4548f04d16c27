/*
 * Mirrors one server reply as a flat object. The parser fills each field through its setter from
 * the JSON key of the same name, and any field the reply lacks is left null. Scalar values such as
 * status, error text and alarm state sit beside nested beans and lists of devices, notices, bound
 * users, alarms and terminals. One class can therefore hold replies of different shapes, and a
 * caller reads only the members its reply carries. Info, PlayBack and PushBean are static nested
 * classes, so a parser can create them without an enclosing instance.
 */
package com.solrinor.bean;

import java.util.List;

/**
 * 服务器返回数据的外层封装，fastjson或SolrinorJsonParser解析
 */
public class SolrinorJsonBean {

    /**
     * Kept as the raw string from the reply. Nothing here turns it into a number or checks it, so
     * callers compare it as text.
     */
    private String status;
    private String sk;
    private String biz;
    private String errorMsg;
    private String alarmStatus;
    private ServerInfoBean serverBean;
    private UserJsonBean userInfo;
    private VerifyJsonBean verify;
    private VersionBean version;
    /**
     * Typed as a list of DeviceInfoBean despite its generic name.
     */
    private List<DeviceInfoBean> result;
    private List<NoticeBean> notice;
    private List<BindUserInfoBean> userList;
    private List<AlarmBean> alarmList;
    private List<TerminalInfoBean> terminal;
    private ThirdPartyAccountBean thirdPartyAccount;
    /**
     * These three use the nested types below, each of which holds only one or two string fields.
     */
    private Info info;
    private PlayBack playBack;
    private PushBean pushBean;

    /** 绑定设备时返回的管理员信息 */
    public static class Info {
        /**
         * Filled only when the reply contains an info object. Otherwise getInfo returns null, so
         * check it before reading initUser.
         */
        private String initUser;

        public String getInitUser() {
            return initUser;
        }

        public void setInitUser(String initUser) {
            this.initUser = initUser;
        }
    }

    /** 回放录像的日期列表，格式 "yyyyMMdd,HH,HH;yyyyMMdd,HH" */
    public static class PlayBack {
        /**
         * Kept as one unsplit string; splitting it into days and hours is left to the caller.
         */
        private String videoDaylist;

        public String getVideoDaylist() {
            return videoDaylist;
        }

        public void setVideoDaylist(String videoDaylist) {
            this.videoDaylist = videoDaylist;
        }
    }

    /** 推送消息内容 */
    public static class PushBean {
        /**
         * Title and text are separate fields, and either may be null on its own if the reply omits
         * it.
         */
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public ServerInfoBean getServerBean() {
        return serverBean;
    }

    public void setServerBean(ServerInfoBean serverBean) {
        this.serverBean = serverBean;
    }

    public UserJsonBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserJsonBean userInfo) {
        this.userInfo = userInfo;
    }

    public VerifyJsonBean getVerify() {
        return verify;
    }

    public void setVerify(VerifyJsonBean verify) {
        this.verify = verify;
    }

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    /**
     * Lists are returned without copying, so a caller that changes a returned list changes this
     * bean.
     */
    public List<DeviceInfoBean> getResult() {
        return result;
    }

    public void setResult(List<DeviceInfoBean> result) {
        this.result = result;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    public List<BindUserInfoBean> getUserList() {
        return userList;
    }

    public void setUserList(List<BindUserInfoBean> userList) {
        this.userList = userList;
    }

    public List<AlarmBean> getAlarmList() {
        return alarmList;
    }

    public void setAlarmList(List<AlarmBean> alarmList) {
        this.alarmList = alarmList;
    }

    public List<TerminalInfoBean> getTerminal() {
        return terminal;
    }

    public void setTerminal(List<TerminalInfoBean> terminal) {
        this.terminal = terminal;
    }

    public ThirdPartyAccountBean getThirdPartyAccount() {
        return thirdPartyAccount;
    }

    public void setThirdPartyAccount(ThirdPartyAccountBean thirdPartyAccount) {
        this.thirdPartyAccount = thirdPartyAccount;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public PlayBack getPlayBack() {
        return playBack;
    }

    public void setPlayBack(PlayBack playBack) {
        this.playBack = playBack;
    }

    public PushBean getPushBean() {
        return pushBean;
    }

    public void setPushBean(PushBean pushBean) {
        this.pushBean = pushBean;
    }
}
