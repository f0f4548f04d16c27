/*
 * Orders system notices by isRead, boxed so Boolean.compareTo can be used. false sorts before
 * true, so unread notices come first, and two notices with the same state compare as 0.
 */
package com.calrinix.cam;

import com.solrinor.bean.SysNoticeInfo;

import java.util.Comparator;

class SysNoticeReadComparator implements Comparator {

    SysNoticeReadComparator(MessageCenterActivity messagecenteractivity)
    {
        activity = messagecenteractivity;
    }

    final MessageCenterActivity activity;

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByRead((SysNoticeInfo)obj, (SysNoticeInfo)obj1);
    }

    public int compareByRead(SysNoticeInfo sysnoticeinfo, SysNoticeInfo sysnoticeinfo1)
    {
        return Boolean.valueOf(sysnoticeinfo.isRead()).compareTo(Boolean.valueOf(sysnoticeinfo1.isRead()));
    }
}
