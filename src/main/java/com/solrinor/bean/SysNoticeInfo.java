/*
 * Holds one system notice's id, date, type and read flag. Equality and hashing use only the id, so
 * sets and lookups treat notices with the same id as one entry.
 */
package com.solrinor.bean;

/**
 * 系统消息的已读状态，本地保存为 "id/true"，同一id视为同一条消息
 */
public class SysNoticeInfo {

    public String id;
    private String date;
    private String type;
    public boolean isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof SysNoticeInfo)) {
            return false;
        }
        String other = ((SysNoticeInfo) o).id;
        // Date, type and isRead are ignored. Two notices with id "12", one read and one unread,
        // are equal, and a HashSet keeps only the first one added.
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone to match equals; a null id hashes to 0, like any other notice
        // without an id.
        return id == null ? 0 : id.hashCode();
    }
}
