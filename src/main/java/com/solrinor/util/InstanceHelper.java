package com.solrinor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance per name: get returns the same object for the same name.
 */
public class InstanceHelper {

    private static final Map<String, InstanceHelper> instances = new HashMap<String, InstanceHelper>();

    public static synchronized InstanceHelper get(String name) {
        InstanceHelper helper = instances.get(name);
        if (helper == null) {
            helper = new InstanceHelper();
            instances.put(name, helper);
        }
        return helper;
    }
}
