/*
 * Connects the dialog's dismiss callback to the pay flow by keeping the check that opened the
 * dialog, whose fields carry the platform, context, order and listener.
 */
package com.game.usdk.platform;

import com.game.usdk.weidget.GameUSDKRealNameDialog;

/**
 * Resumes a payment once the real-name dialog is dismissed.
 */
class RealNamePayRetry implements GameUSDKRealNameDialog.DialogDismissCallback {
    final RealNameCheckCallback check;

    RealNamePayRetry(RealNameCheckCallback check) {
        this.check = check;
    }

    /**
     * Only status 1 retries pay with the saved context, order and listener; any other status drops
     * the payment.
     */
    public void onDismiss(int status) {
        if (status == 1) {
            // Calling pay again repeats the real-name check instead of going to createOrder, so an
            // order is made only once the server reports is_auth 1. An account that is still
            // unverified gets the dialog again.
            check.platform.pay(check.context, check.order, check.listener);
        }
    }
}
