/*
 * Logs each call under the QuickSDK tag, fails init through the init notifier when the code or key
 * is empty, and answers exit at once.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the channel SDK (QuickSDK): init checks the product code and key, exit answers at
 * once, and each lifecycle call is logged under the tag QuickSDK.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    static void log(String msg) {
        Log.i("QuickSDK", msg);
    }

    public void init(Activity activity, String productCode, String productKey) {
        log("init " + productCode);
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().getInitNotifier().onFailed("product code or key is empty", "init");
        } else {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void onCreate(Activity activity) {
        log("onCreate " + activity.getLocalClassName());
    }

    public void onStart(Activity activity) {
        log("onStart " + activity.getLocalClassName());
    }

    public void onRestart(Activity activity) {
        log("onRestart " + activity.getLocalClassName());
    }

    public void onPause(Activity activity) {
        log("onPause " + activity.getLocalClassName());
    }

    public void onResume(Activity activity) {
        log("onResume " + activity.getLocalClassName());
    }

    public void onStop(Activity activity) {
        log("onStop " + activity.getLocalClassName());
    }

    public void onDestroy(Activity activity) {
        log("onDestroy " + activity.getLocalClassName());
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent.getAction());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + ":" + resultCode);
    }

    public void exit(Activity activity) {
        log("exit");
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
