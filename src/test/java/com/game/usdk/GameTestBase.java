/*
 * Gives each Robolectric test a fully set-up Activity with GameUSDK created on it, and points the
 * SDK through the usdk.server system property at an SdkServer on the local machine. Subclasses
 * call initAndLogin to reach a logged-in state, then use await to run the main looper until a
 * Recorder shows the expected callback. The server sits in a static field, so one instance serves
 * every test in the JVM run. The activity and recorder are new for each test.
 */
package com.game.usdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUParams;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * A game activity that reaches GameUSDK as the game does, with the server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Made on first use and then reused by every later test and subclass; nothing here stops it.
     */
    private static SdkServer server;

    protected Activity activity;
    protected final Recorder recorder = new Recorder();

    @Before
    public void startGame() throws Exception {
        if (server == null) {
            // The port passed is 0, so the URL below uses whatever getPort reports rather than a
            // fixed number.
            server = new SdkServer(0);
        }
        // Set on every test, before GameUSDK is created on the new activity, even though the
        // server itself is shared.
        System.setProperty("usdk.server", "http://127.0.0.1:" + server.getPort());
        // setup drives the activity through create, start and resume, so dialogs and SDK calls can
        // use it at once.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameUSDK.getInstance().onCreate(activity, null);
    }

    /**
     * Builds the config the tests treat as valid; passing null params to init instead gives an
     * initFail.
     */
    protected static GameUParams params() {
        Bundle values = new Bundle();
        values.putString("PRODUCT_CODE", "code");
        values.putString("PRODUCT_KEY", "key");
        values.putInt("island", 1);
        return new GameUParams(values);
    }

    /**
     * Inits and logs in; returns the uid that the server verified.
     */
    protected String initAndLogin() throws InterruptedException {
        // A switch-account listener must be set before init, which fails without one.
        GameUSDK.getInstance().setSwitchAccountListener(new Recorder());
        GameUSDK.getInstance().init(activity, params(), recorder);
        GameUSDK.getInstance().login(activity, recorder);
        // Login finishes later than the call returns, so the looper is run until the last callback
        // starts with loginSuccess.
        await(() -> recorder.last().startsWith("loginSuccess"));
        // The recorded line is "loginSuccess uid userName", so the second word is the uid; for
        // example, "loginSuccess 12 player1" gives "12".
        return recorder.last().split(" ")[1];
    }

    /**
     * Runs the main looper until done holds, while the server calls answer.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The test fails after ten seconds; the first idle runs work that is already posted before
        // done is checked.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets other threads make progress and post to the main looper before the
            // next idle drains it.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes down each callback that the SDK makes.
     */
    protected static class Recorder implements GameUInitListener, GameULoginListener, GameULogoutListener,
            GameUPayListener, GameUExitListener {
        /**
         * Kept in call order; tests compare the whole list or only its last entry.
         */
        public final List<String> calls = new ArrayList<>();

        public String last() {
            // Gives an empty string when nothing is recorded, so startsWith checks are false
            // instead of throwing.
            return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
        }

        public void initSuccess() {
            calls.add("initSuccess");
        }

        public void initFail(int code, String msg) {
            calls.add("initFail " + code + " " + msg);
        }

        public void loginSuccess(String uid, String userName, String token) {
            // The token is left out, so a split on spaces gives the uid at index 1 and the user
            // name at index 2.
            calls.add("loginSuccess " + uid + " " + userName);
        }

        public void loginFail(int code, String msg) {
            calls.add("loginFail " + code + " " + msg);
        }

        public void logoutSuccess() {
            calls.add("logoutSuccess");
        }

        public void logoutFail(int code, String msg) {
            calls.add("logoutFail " + code + " " + msg);
        }

        public void paySuccess() {
            calls.add("paySuccess");
        }

        public void payFail(int code, String msg) {
            calls.add("payFail " + code + " " + msg);
        }

        public void exitSuccess() {
            calls.add("exitSuccess");
        }
    }
}
