/*
 * Orders alarm row maps by their Boolean "read" value. Boolean.compareTo puts false before true,
 * so unread rows come first, and rows with the same value compare as 0.
 */
package com.calrinix.cam;

import java.util.Comparator;
import java.util.Map;

class MessageReadComparator implements Comparator {

    MessageReadComparator(MessageCenterActivity messagecenteractivity)
    {
        activity = messagecenteractivity;
    }

    final MessageCenterActivity activity;

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByRead((Map<String, Object>)obj, (Map<String, Object>)obj1);
    }

    public int compareByRead(Map<String, Object> map, Map<String, Object> map1)
    {
        return ((Boolean)map.get("read")).compareTo((Boolean)map1.get("read"));
    }
}
