/*
 * Writes info messages under one tag, gated by GameUSDKCheckList.isDebug.
 */
package com.game.usdk.xutils.tools.log;

import android.util.Log;

import com.game.usdk.GameUSDKCheckList;

/**
 * The SDK's log, written only in debug mode.
 */
public class LoggerU {
    private static final String TAG = "GameUSDK";

    public static void i(String msg) {
        // The flag is read on every call, so it can change at run time. The message is still built
        // by the caller either way.
        if (GameUSDKCheckList.isDebug) {
            Log.i(TAG, msg);
        }
    }
}
