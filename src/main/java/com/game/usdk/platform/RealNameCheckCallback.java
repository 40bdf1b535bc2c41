/*
 * Continues Platform.pay after the server's real-name check. It holds that call's context, order
 * and listener so that the next step, order creation or the dialog and its retry, can reuse them.
 */
package com.game.usdk.platform;

import android.content.Context;

import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.weidget.GameUSDKRealNameDialog;

import org.json.JSONObject;

/**
 * Answers the real-name check of Platform.pay: a verified account goes on to the order, any other
 * gets the real-name dialog first.
 */
class RealNameCheckCallback implements Platform.HttpCallback {
    /**
     * Kept package-visible so RealNamePayRetry can repeat the same pay call with them.
     */
    final Platform platform;
    final Context context;
    final GameUOrder order;
    final GameUPayListener listener;

    RealNameCheckCallback(Platform platform, Context context, GameUOrder order, GameUPayListener listener) {
        this.platform = platform;
        this.context = context;
        this.order = order;
        this.listener = listener;
    }

    public void onSuccess(JSONObject data) {
        // Only is_auth equal to 1 goes on. A missing is_auth reads as 0 and leads to the dialog.
        if (data.optInt("is_auth") == 1) {
            platform.createOrder(context, order, listener);
        } else {
            // Runs on the main thread, as post delivers there. platform.uid is read now, so the
            // dialog records the name for the account of the last login.
            new GameUSDKRealNameDialog(context, platform.uid, new RealNamePayRetry(this)).show();
        }
    }

    public void onFail(int code, String msg) {
        // A failed check ends the payment here; no order is created.
        listener.payFail(code, msg);
    }
}
