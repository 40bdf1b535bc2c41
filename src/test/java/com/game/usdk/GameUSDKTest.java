/*
 * Drives GameUSDK's public calls against the QuickSDK stubs and checks what reaches the game's
 * listeners or the state those stubs keep. Init is checked for its two preconditions, and login
 * for both the server-verified path and the failures the channel reports. reportData is checked
 * for which data types reach User, and logout, switch account and exit for their callbacks. The
 * last test runs a full activity lifecycle on MainActivity and reads the calls back from the log
 * lines the Sdk stub writes under the QuickSDK tag.
 */
package com.game.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.game.msgamebt.MainActivity;
import com.game.usdk.model.GameUGameData;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameUSDKTest extends GameTestBase {

    @Test
    public void initSucceedsWithParamsAndNeedsTheSwitchAccountListener() {
        // Clearing the listener first shows that init refuses to run without it, even with valid
        // params.
        GameUSDK.getInstance().setSwitchAccountListener(null);
        GameUSDK.getInstance().init(activity, params(), recorder);
        assertEquals("initFail -1 请在init接口前设置切换帐号回调，详见文档", recorder.last());

        GameUSDK.getInstance().setSwitchAccountListener(new Recorder());
        // With the listener set, null params is the next thing that makes init fail.
        GameUSDK.getInstance().init(activity, null, recorder);
        assertEquals("initFail -1 未配置appid/appkey，请检查", recorder.last());

        GameUSDK.getInstance().init(activity, params(), recorder);
        assertEquals("initSuccess", recorder.last());
    }

    @Test
    public void loginGivesTheVerifiedAccountOrFails() throws Exception {
        String uid = initAndLogin();
        // Only checks that the uid is all digits, because the User stub numbers accounts with a
        // counter kept across every test in the JVM.
        assertTrue(uid.matches("\\d+"));

        // Fires the channel's notifier directly, as the channel would, to check that a cancel
        // becomes loginFail -1.
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        assertEquals("loginFail -1 登录取消", recorder.last());

        UserInfo noToken = new UserInfo();
        noToken.setUID("7");
        noToken.setUserName("player7");
        noToken.setToken("");
        QuickSDK.getInstance().getLoginNotifier().onSuccess(noToken);
        // The calls so far are initSuccess, loginSuccess and the loginFail from the cancel, so the
        // answer to the empty-token success is the fourth entry; it arrives later, hence await.
        await(() -> recorder.calls.size() == 4);
        assertEquals("loginFail 1001 token无效", recorder.last());
    }

    @Test
    public void reportDataForwardsRoleTypesToTheChannel() {
        GameUSDK.getInstance().setSwitchAccountListener(new Recorder());
        GameUSDK.getInstance().init(activity, params(), recorder);

        // Type 1002 is forwarded as a role creation, so the User stub records createRole as true.
        GameUSDK.getInstance().reportData(role(1002, "created"));
        assertEquals("created", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertTrue(User.getInstance().isCreateRole());

        // Type 1003 replaces the stored role and clears createRole.
        GameUSDK.getInstance().reportData(role(1003, "entered"));
        assertEquals("entered", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertFalse(User.getInstance().isCreateRole());

        // Type 1001 is not forwarded: the stored role is still the one from 1003.
        GameUSDK.getInstance().reportData(role(1001, "other"));
        assertEquals("entered", User.getInstance().getGameRoleInfo().getGameRoleID());
    }

    /**
     * Package-level helper: only the data type and role id vary between calls.
     */
    static GameUGameData role(int type, String roleId) {
        GameUGameData data = new GameUGameData();
        data.setDataType(type);
        data.setZoneId("3");
        data.setZoneName("zone 3");
        data.setRoleId(roleId);
        data.setRoleName("hero");
        data.setRoleLevel("10");
        return data;
    }

    @Test
    public void logoutAndSwitchAccountReachTheirListeners() {
        Recorder switchAccount = new Recorder();
        GameUSDK.getInstance().setSwitchAccountListener(switchAccount);
        GameUSDK.getInstance().init(activity, params(), recorder);

        GameUSDK.getInstance().logout(activity, recorder);
        // The recorder already holds initSuccess from init, so logout adds exactly one entry.
        assertEquals(Arrays.asList("initSuccess", "logoutSuccess"), recorder.calls);

        // A switch from the channel reaches the switch-account listener as logoutSuccess, and
        // nothing is added to the game's recorder.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo());
        assertEquals(Arrays.asList("logoutSuccess"), switchAccount.calls);
    }

    @Test
    public void exitAsksFirst() {
        GameUSDK.getInstance().setSwitchAccountListener(new Recorder());
        GameUSDK.getInstance().init(activity, params(), recorder);

        GameUSDK.getInstance().exit(activity, recorder);
        // exit shows a confirm dialog first; the negative button must leave the recorder
        // unchanged, its last entry still initSuccess.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs any work the click posted before the recorder is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("initSuccess", recorder.last());

        GameUSDK.getInstance().exit(activity, recorder);
        // Only the positive button leads to exitSuccess.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exitSuccess", recorder.last());
    }

    @Test
    public void gameActivityLifecycleReachesTheChannel() {
        // Clears earlier log lines so only this run's lifecycle calls are counted.
        ShadowLog.clear();
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // The check only reads the first word of each log line, so the action name does not
        // matter.
        game.newIntent(new Intent("game.intent.action.MAIN"));
        Intent pick = new Intent("pick");
        game.get().startActivityForResult(pick, 5);
        // Delivers a result for request code 5 with result code 0; the Sdk stub then logs
        // "onActivityResult 5:0".
        shadowOf(game.get()).receiveResult(pick, 0, null);
        // Goes through pause, stop, restart, start and resume, then ends with destroy, so each
        // lifecycle call is logged at least once.
        game.pause().stop().restart().start().resume().pause().stop().destroy();

        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK")) {
            // The first word is the call name; for example, "onActivityResult 5:0" gives
            // "onActivityResult".
            calls.add(item.msg.split(" ")[0]);
        }
        for (String call : Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent", "onActivityResult",
                "onPause", "onStop", "onRestart", "onDestroy")) {
            // Only checks that each call is present, not their order or count.
            assertTrue(call, calls.contains(call));
        }
    }
}
