/*
 * Drives the real launch path under Robolectric against a local SdkServer. It starts the package's
 * launcher activity, idles the main looper until that activity finishes, and then starts the
 * activity it opened. It waits for a login log line before stopping the server.
 */
package com.game.msgamebt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import sdkserver.SdkServer;

/**
 * Starts the app as a phone would, with the SDK server stand-in on a free port of this machine:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Port 0 lets the server take any free port; getPort returns the port actually chosen.
        SdkServer server = new SdkServer(0);
        // Set before any activity starts, so the setting is in place before the first request goes
        // out.
        System.setProperty("usdk.server", "http://127.0.0.1:" + server.getPort());
        Application app = RuntimeEnvironment.getApplication();

        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Each idleFor advances the looper clock by 100 ms and runs delayed messages that have
        // come due, without real waiting.
        while (!splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        launch(shadowOf(splash).getNextStartedActivity());
        // Up to 100 rounds of 50 ms, about 5 s. The sleep lets post's worker thread finish, and
        // idle runs its main-thread callback. The loop ends at the first "Game" log that starts
        // with "login", success or fail.
        for (int i = 0; i < 100 && !ShadowLog.getLogsForTag("Game").stream().anyMatch(l -> l.msg.startsWith("login")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reached with or without a login log, since nothing is asserted.
        server.stop();
    }

    private static Activity launch(Intent intent) throws Exception {
        // Resolves the intent through the manifest to a class name, so the test starts whatever
        // activity the manifest maps it to. setup runs create, start and resume.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
        System.out.println("start: " + name);
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }
}
