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
class Platform$9 implements Platform.HttpCallback {
    final /* synthetic */ Platform this$0;
    final /* synthetic */ Context val$context;
    final /* synthetic */ GameUOrder val$order;
    final /* synthetic */ GameUPayListener val$listener;

    Platform$9(Platform this$0, Context val$context, GameUOrder val$order, GameUPayListener val$listener) {
        this.this$0 = this$0;
        this.val$context = val$context;
        this.val$order = val$order;
        this.val$listener = val$listener;
    }

    public void onSuccess(JSONObject data) {
        if (data.optInt("is_auth") == 1) {
            this.this$0.createOrder(this.val$context, this.val$order, this.val$listener);
        } else {
            new GameUSDKRealNameDialog(this.val$context, this.this$0.uid, new Platform$9$1(this)).show();
        }
    }

    public void onFail(int code, String msg) {
        this.val$listener.payFail(code, msg);
    }
}
