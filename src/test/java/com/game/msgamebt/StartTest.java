/*
 * Checks the splash screen without a server. The first child of its content view must have a white
 * background. After 2 s of looper time it must have started an intent with the game's action and
 * the expected package, and be finishing. The manifest must resolve that intent to MainActivity.
 */
package com.game.msgamebt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.game.usdk.platform.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsWhiteThenOpensTheGameActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // Two seconds of looper time is enough to run the splash's delayed start, and no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("game.intent.action.MAIN", next.getAction());
        assertEquals("com.wcyx1.yxfanquick", next.getPackage());
        assertTrue(splash.isFinishing());
        // Checks the manifest mapping as well as the intent, so a renamed action or a missing
        // intent filter fails here.
        assertEquals(MainActivity.class.getName(), splash.getPackageManager()
                .resolveActivity(next, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
