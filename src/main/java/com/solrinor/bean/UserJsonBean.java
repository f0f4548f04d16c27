/*
 * Holds the user part of a login reply: uid, token and the list of security questions. Each is
 * null when the reply omits it, and the list is returned without copying.
 */
package com.solrinor.bean;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class UserJsonBean {

    private String uid;
    private String token;
    private List<SecurityQuestion> question;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<SecurityQuestion> getQuestion() {
        return question;
    }

    public void setQuestion(List<SecurityQuestion> question) {
        this.question = question;
    }
}
