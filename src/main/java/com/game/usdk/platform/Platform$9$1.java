package com.game.usdk.platform;

import com.game.usdk.weidget.GameUSDKRealNameDialog;

/**
 * Resumes a payment once the real-name dialog is dismissed.
 */
class Platform$9$1 implements GameUSDKRealNameDialog.DialogDismissCallback {
    final /* synthetic */ Platform$9 this$1;

    Platform$9$1(Platform$9 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Only status 1 retries pay with the saved context, order and listener; any other status drops
     * the payment.
     */
    public void onDismiss(int status) {
        if (status == 1) {
            this.this$1.this$0.pay(this.this$1.val$context, this.this$1.val$order, this.this$1.val$listener);
        }
    }
}
