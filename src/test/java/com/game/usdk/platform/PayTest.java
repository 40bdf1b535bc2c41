/*
 * Checks GameUSDK.pay after login and a role report. An account whose real name was sent to the
 * server pays straight through the Payment stub, while an unverified one first gets
 * GameUSDKRealNameDialog. The Payment stub fails every payment unless succeedNextPayment was
 * called, and it keeps the last order, so a test can tell whether a payment reached the channel by
 * comparing that order before and after. Waiting uses GameTestBase.await, because server answers
 * and dialog steps finish on the looper later.
 */
package com.game.usdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.game.usdk.GameTestBase;
import com.game.usdk.GameUSDK;
import com.game.usdk.UrlConfig;
import com.game.usdk.lib.R;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.weidget.GameUSDKRealNameDialog;
import com.quicksdk.Payment;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class PayTest extends GameTestBase {

    /**
     * Reports an entered role (type 1003) so the channel holds a role when pay runs; the Payment
     * stub reads its role id.
     */
    private String loginAndReport() throws Exception {
        String uid = initAndLogin();
        GameUGameData role = new GameUGameData();
        role.setDataType(1003);
        role.setZoneId("3");
        role.setZoneName("zone 3");
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setRoleLevel("10");
        GameUSDK.getInstance().reportData(role);
        return uid;
    }

    private static GameUOrder order() {
        GameUOrder order = new GameUOrder();
        order.setProductId("gem60");
        order.setProductName("60 gems");
        // The real pay money of 6 is checked later as the order amount of 6.0 that reaches the
        // channel.
        order.setRealPayMoney(6);
        order.setRadio(10);
        return order;
    }

    @Test
    public void verifiedAccountPaysThroughTheChannel() throws Exception {
        String uid = loginAndReport();
        Map<String, String> realName = new HashMap<>();
        realName.put("uid", uid);
        realName.put("name", "张三");
        realName.put("idcard", "110101199001011234");
        final boolean[] recorded = {false};
        // Sends the real name for this uid straight to the server, so the pay below needs no
        // dialog.
        Platform.post(UrlConfig.URL_AUTH_REALNAME, realName, new Platform.HttpCallback() {
            public void onSuccess(JSONObject data) {
                recorded[0] = true;
            }

            // A failure leaves recorded false, so await times out and fails the test.
            public void onFail(int code, String msg) {
            }
        });
        await(() -> recorded[0]);

        // Only the next payment succeeds; Payment.pay clears the flag, so the second pay below
        // fails.
        Payment.getInstance().succeedNextPayment();
        GameUSDK.getInstance().pay(activity, order(), recorder);
        await(() -> recorder.last().startsWith("pay"));
        assertEquals("paySuccess", recorder.last());
        OrderInfo paid = Payment.getInstance().getLastOrder();
        assertEquals(6.0, paid.getAmount(), 0);
        assertEquals("gem60", paid.getGoodsID());

        GameUSDK.getInstance().pay(activity, order(), recorder);
        // Waits for a new order rather than the recorder, whose last entry already starts with
        // "pay" from the first payment.
        await(() -> Payment.getInstance().getLastOrder() != paid);
        // The stub's failure reaches the game as payFail -1 with a fixed message.
        assertEquals("payFail -1 支付失败", recorder.last());
    }

    private Dialog payUntilTheRealNameDialogShows() throws InterruptedException {
        GameUSDK.getInstance().pay(activity, order(), recorder);
        // Waits until the latest dialog is of the right type and is also showing, so an earlier
        // dialog, or one not yet shown, does not end the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof GameUSDKRealNameDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unverifiedAccountGetsTheRealNameDialogFirst() throws Exception {
        loginAndReport();
        // The order before pay, used later to tell whether the channel received a new one.
        OrderInfo before = Payment.getInstance().getLastOrder();
        Dialog dialog = payUntilTheRealNameDialogShows();

        ((EditText) dialog.findViewById(R.id.gameu_realname_idcard)).setText("110101199001011234");
        // With only the id card filled in, submit shows the empty-field toast and keeps the dialog
        // open.
        dialog.findViewById(R.id.gameu_realname_submit).performClick();
        assertEquals(activity.getString(R.string.gameu_realname_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.gameu_realname_name)).setText("张三");
        dialog.findViewById(R.id.gameu_realname_submit).performClick();
        // With both fields filled in, the dialog closes and the order goes on to the channel; the
        // stub fails it because succeedNextPayment was not called.
        await(() -> Payment.getInstance().getLastOrder() != before);
        assertFalse(dialog.isShowing());
        assertEquals("gem60", Payment.getInstance().getLastOrder().getGoodsID());
        assertEquals("payFail -1 支付失败", recorder.last());
    }

    @Test
    public void closingTheRealNameDialogDropsThePayment() throws Exception {
        loginAndReport();
        OrderInfo before = Payment.getInstance().getLastOrder();
        Dialog dialog = payUntilTheRealNameDialogShows();

        dialog.findViewById(R.id.gameu_realname_close).performClick();
        // Gives background work time to post before the looper is drained; await with true only
        // runs one idle.
        Thread.sleep(300);
        await(() -> true);
        assertFalse(dialog.isShowing());
        // No later dialog replaced it.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // No pay callback was made; the last entry is still the login.
        assertTrue(recorder.last().startsWith("loginSuccess"));
        // The channel never received an order.
        assertEquals(before, Payment.getInstance().getLastOrder());
    }
}
