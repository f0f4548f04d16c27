/*
 * Holds one notice as eight String properties, each with a getter and setter and no logic, so
 * every value is null until set.
 */
package com.solrinor.bean;

import java.io.Serializable;

/**
 * 公告/系统消息
 */
public class NoticeBean implements Serializable {

    private String abs;
    private String type;
    /**
     * id and ids are separate fields; nothing here keeps one consistent with the other or splits
     * ids into parts.
     */
    private String id;
    private String ids;
    private String content;
    private String title;
    /**
     * url is stored as given, with no parsing or validation.
     */
    private String url;
    /**
     * date is a String, so notices sorted by it are ordered as text unless a caller parses it.
     */
    private String date;

    public String getAbs() {
        return abs;
    }

    public void setAbs(String abs) {
        this.abs = abs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
