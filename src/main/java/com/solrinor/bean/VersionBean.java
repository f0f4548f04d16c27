/*
 * Holds an update status and a resource URL. The status is an int, so it reads 0 when never set.
 */
package com.solrinor.bean;

/**
 * 版本更新信息
 */
public class VersionBean {

    private int updateStatus;
    private String resourceUrl;

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
