/*
 * Runs the game's side of the SDK. onCreate has the SDK create its platform, registers a
 * switch-account listener that logs in again, reads the application's meta-data into GameUParams,
 * and calls init, whose success starts login. Every lifecycle callback goes to the singleton after
 * the super call. Back goes through the SDK's exit, which gets finish as its callback.
 */
package com.game.msgamebt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.model.GameUParams;

/**
 * The game activity that the splash opens (game.intent.action.MAIN): it starts the SDK with the
 * channel's params from the manifest's meta-data and logs in. It stands where the game would be.
 */
public class MainActivity extends Activity {
    private static final String TAG = "Game";

    /**
     * Shared by the first login and by every login after an account switch. It only logs; uid and
     * userName are the values the server verified.
     */
    private final GameULoginListener loginListener = new GameULoginListener() {
        @Override
        public void loginSuccess(String uid, String userName, String token) {
            Log.i(TAG, "loginSuccess, uid:" + uid + " userName:" + userName);
        }

        @Override
        public void loginFail(int code, String msg) {
            Log.i(TAG, "loginFail:" + code + " " + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final GameUSDK sdk = GameUSDK.getInstance();
        // Must run first, because it is the call that creates the platform that init, login and
        // the lifecycle forwards all use.
        sdk.onCreate(this, savedInstanceState);
        // A switched account signs in again.
        sdk.setSwitchAccountListener(new GameULogoutListener() {
            @Override
            public void logoutSuccess() {
                sdk.login(MainActivity.this, loginListener);
            }

            @Override
            public void logoutFail(int code, String msg) {
                Log.i(TAG, "logoutFail:" + code + " " + msg);
            }
        });
        Bundle metaData;
        try {
            // Without GET_META_DATA, metaData comes back null. An application with no meta-data
            // also gives null.
            metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // Execution still reaches init, which then gets null params rather than being skipped.
            metaData = null;
        }
        // GameUSDK stores null params as they are, so getParams returns null for an app without
        // meta-data.
        sdk.init(this, metaData == null ? null : new GameUParams(metaData), new GameUInitListener() {
            @Override
            public void initSuccess() {
                // Login starts only after init succeeds. initFail only logs, so the game stays
                // signed out.
                sdk.login(MainActivity.this, loginListener);
            }

            @Override
            public void initFail(int code, String msg) {
                Log.i(TAG, "initFail:" + code + " " + msg);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forward runs after the super call, so the platform sees a step only once the
        // activity has done its own part.
        GameUSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameUSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameUSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameUSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameUSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameUSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameUSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity finishes only if exit calls
        // exitSuccess. this::finish fits GameUExitListener because that interface has a single
        // method.
        GameUSDK.getInstance().exit(this, this::finish);
    }
}
