/*
 * Fails each payment through the pay notifier unless succeedNextPayment armed it, and remembers
 * the last order for tests.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's billing (QuickSDK): every payment answers unpaid, unless a test's
 * own call to succeedNextPayment lets the next one through.
 */
public class Payment {
    private static final Payment instance = new Payment();

    private boolean nextPaid;
    private OrderInfo lastOrder;

    public static Payment getInstance() {
        return instance;
    }

    /**
     * For tests only: the next payment succeeds.
     */
    public void succeedNextPayment() {
        nextPaid = true;
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrder = orderInfo;
        Sdk.log("pay " + orderInfo.getCpOrderID() + " " + orderInfo.getAmount() + " for " + roleInfo.getGameRoleID());
        if (nextPaid) {
            nextPaid = false;
            QuickSDK.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "billing stand-in");
        }
    }
}
