/*
 * Writes to Android's log under one fixed tag; debug, log and error map onto d, info and Log.e.
 */
package com.seldarel.xtlib_utils.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void e(Throwable throwable) {
        // String.valueOf turns a null into "null" instead of passing null to the log.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        d(message);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        info(message);
    }
}
