/*
 * Orders device rows, each a Map, by their "deviceStatus" string in natural String order, so
 * "offline" sorts before "online".
 */
package com.calrinix.cam;

import java.util.Comparator;
import java.util.Map;

class DeviceStatusComparator implements Comparator {
    final DemonstrationActivity activity;

    DeviceStatusComparator(DemonstrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        Map firstMap = (Map)first;
        Map secondMap = (Map)second;
        return this.compareDeviceStatus(firstMap, secondMap);
    }

    public int compareDeviceStatus(Map<String, Object> first, Map<String, Object> second) {
        String firstStatus = (String)first.get("deviceStatus");
        String secondStatus = (String)second.get("deviceStatus");
        // compareTo is case-sensitive, so uppercase letters sort before lowercase ones.
        return firstStatus.compareTo(secondStatus);
    }
}
