/*
 * Wraps a single question string, null until set, behind a getter and setter.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * 密保问题
 */
public class SecurityQuestion implements Serializable {

    private String question;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
