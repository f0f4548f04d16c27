/*
 * Holds one permission name string inside a nested push-permission class, with no logic.
 */
package com.calrinix.cam;

public final class PermissionConstants {

    /**
     * 推送权限内部类
     */
    public static final class PushPermission {
        /**
         * 小米推送权限
         */
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.calrinix.cam.permission.MIPUSH_RECEIVE";
    }
}
