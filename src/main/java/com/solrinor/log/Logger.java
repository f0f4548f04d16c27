/*
 * Static wrappers over android.util.Log. Each method turns msg into text with String.valueOf, so a
 * null msg logs as "null". The alias methods pass straight on to debug, info or error, so callers
 * can use any of them without changing the log level.
 */
package com.solrinor.log;

import android.util.Log;

/**
 * 日志输出（android.util.Log）
 */
public class Logger {

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logObject(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugText(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logText(String tag, Object msg) {
        info(tag, msg);
    }

    public static void logMessage(String tag, Object msg) {
        info(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        // A Throwable msg is logged with its toString as the message and its stack trace through
        // the third argument; any other object gets only the text.
        if (msg instanceof Throwable) {
            Log.e(tag, String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logException(String tag, Object msg) {
        error(tag, msg);
    }
}
