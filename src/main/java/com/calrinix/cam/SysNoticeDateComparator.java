/*
 * Orders system notices newest first by comparing getDate strings with the arguments swapped, so a
 * notice dated "b" sorts before one dated "a". String order matches time order only for
 * fixed-width, year-first dates.
 */
package com.calrinix.cam;

import com.solrinor.bean.SysNoticeInfo;

import java.util.Comparator;

class SysNoticeDateComparator implements Comparator {

    SysNoticeDateComparator(MessageCenterActivity messagecenteractivity)
    {
        activity = messagecenteractivity;
    }

    final MessageCenterActivity activity;

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByDate((SysNoticeInfo)obj, (SysNoticeInfo)obj1);
    }

    public int compareByDate(SysNoticeInfo sysnoticeinfo, SysNoticeInfo sysnoticeinfo1)
    {
        String s = sysnoticeinfo.getDate();
        return sysnoticeinfo1.getDate().compareTo(s);
    }
}
