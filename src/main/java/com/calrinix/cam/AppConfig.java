/*
 * Holds one compile-time switch, ENABLED, which is fixed to true.
 */
package com.calrinix.cam;

public final class AppConfig {
    public static final boolean ENABLED = true;
}
