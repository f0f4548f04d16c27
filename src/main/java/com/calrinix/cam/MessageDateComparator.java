/*
 * Orders alarm row maps newest first by comparing their "date" strings with the arguments swapped.
 * Dates "b" and "a" give "a".compareTo("b") < 0, so the "b" row sorts first. String order matches
 * time order only for fixed-width, year-first dates.
 */
package com.calrinix.cam;

import java.util.Comparator;
import java.util.Map;

class MessageDateComparator implements Comparator {

    MessageDateComparator(MessageCenterActivity messagecenteractivity)
    {
        activity = messagecenteractivity;
    }

    final MessageCenterActivity activity;

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByDate((Map<String, Object>)obj, (Map<String, Object>)obj1);
    }

    public int compareByDate(Map<String, Object> map, Map<String, Object> map1)
    {
        String s = (String)map.get("date");
        return ((String)map1.get("date")).compareTo(s);
    }
}
