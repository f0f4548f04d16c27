/*
 * Holds two lists of DevBindBean, unverified and verified. It is Serializable, both lists stay
 * null until set, and the verified list is returned without copying.
 */
package com.solrinor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 绑定验证列表
 */
public class VerifyJsonBean implements Serializable {

    private List<DevBindBean> unVerifyList;
    private List<DevBindBean> verifyList;

    public void setUnVerifyList(List<DevBindBean> unVerifyList) {
        this.unVerifyList = unVerifyList;
    }

    public List<DevBindBean> getVerifyList() {
        return verifyList;
    }

    public void setVerifyList(List<DevBindBean> verifyList) {
        this.verifyList = verifyList;
    }
}
