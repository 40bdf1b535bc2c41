/*
 * Three static helpers under one tag: error logs with the stack trace, log warns with the
 * exception text only, and debug writes a plain message.
 */
package com.getui.gis.sdk.common;

import android.util.Log;

/**
 * The library's log.
 */
public class GisLog {
    private static final String TAG = "GIS";

    public static void error(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }

    public static void log(Throwable e) {
        Log.w(TAG, e.toString());
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
