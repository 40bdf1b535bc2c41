/*
 * A QuickSDK splash screen on white that, once it ends, launches this package's
 * game.intent.action.MAIN activity and closes itself.
 */
package com.game.usdk.platform;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {

		 Intent intent = new Intent();

		 intent.setAction("game.intent.action.MAIN");
		 intent.setPackage(this.getPackageName());
		 startActivity(intent);
		
		 finish();

	}
}
