/*
 * Keeps one process-wide instance that lazily creates a single QuickPlatformSDK and passes the
 * game's calls to it. It also stores the init params and the switch-account listener for other
 * code to read. onCreate or init must run before any other passing method, because only those two
 * create the platform; the rest use the field directly.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.platform.Platform;
import com.game.usdk.platform.QuickPlatformSDK;

/**
 * The game's entry to the SDK: holds the params and the switch-account listener, and passes every
 * call to the channel's platform.
 */
public class GameUSDK {
    /**
     * Created on the first getInstance call, which is synchronized so that two threads cannot
     * create two instances.
     */
    private static GameUSDK instance;

    /**
     * Created once and never replaced. Later activities reach it through Platform.onCreate and
     * init instead of through this constructor.
     */
    private Platform platform;
    private GameUParams params;
    private GameULogoutListener switchAccountListener;

    public static synchronized GameUSDK getInstance() {
        if (instance == null) {
            instance = new GameUSDK();
        }
        return instance;
    }

    /**
     * The one platform, made on the first activity that reaches the SDK.
     */
    private Platform getPlatform(Context context) {
        if (platform == null) {
            // The context matters only for this first construction; later calls ignore their
            // argument here.
            platform = new QuickPlatformSDK(context);
        }
        return platform;
    }

    public void setSwitchAccountListener(GameULogoutListener listener) {
        switchAccountListener = listener;
    }

    public GameULogoutListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public GameUParams getParams() {
        return params;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        getPlatform(activity).onCreate(activity, savedInstanceState);
    }

    public void init(Activity activity, GameUParams params, GameUInitListener listener) {
        // Stored before the platform init, so getParams already returns it while that init runs.
        // It is null when MainActivity found no meta-data.
        this.params = params;
        getPlatform(activity).init(activity, listener);
    }

    public void login(Activity activity, GameULoginListener listener) {
        // Unlike onCreate and init, this method and those below throw NullPointerException if
        // neither of those two ran first.
        platform.login(activity, listener);
    }

    public void pay(Activity activity, GameUOrder order, GameUPayListener listener) {
        platform.pay(activity, order, listener);
    }

    public void reportData(GameUGameData gameData) {
        platform.reportData(gameData);
    }

    public void logout(Activity activity, GameULogoutListener listener) {
        platform.logout(activity, listener);
    }

    public void exit(Activity activity, GameUExitListener listener) {
        platform.exit(activity, listener);
    }

    public void onStart() {
        platform.onStart();
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }

    public void onStop() {
        platform.onStop();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }
}
