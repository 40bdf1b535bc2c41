/*
 * Connects the game's platform layer to QuickSDK. Init reads the product code and key from the
 * shared params, registers QuickSDK notifiers and starts QuickSDK on the UI thread. Each later
 * QuickSDK result comes back through those notifiers to whichever GameU listener the matching
 * login, pay, logout or exit call stored last. Role data from reportData is cached in a static
 * field and, for some data types, forwarded to QuickSDK. The public pay copies zone and role
 * fields from that cache into the order, so reportData must run before pay. Activity lifecycle
 * events are forwarded to QuickSDK's Sdk, most of them only while platformContext is non-null.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPlatformSDK extends Platform {

    /**
     * Set by payPlatform and read by the pay notifier, so a second pay request replaces the
     * listener of the first before its result arrives.
     */
    private static GameUPayListener payListener;
    //quick
    private String PRODUCT_CODE;
    /**
     * Filled from params in initPlatform together with the product code above and passed to
     * Sdk.init; both stay null until then.
     */
    private String PRODUCT_KEY;


    /**
     * Set by loginPlatform; the login notifier's failure and cancel paths call it directly.
     */
    private GameULoginListener loginListener;
    /**
     * Set at the start of initPlatform, even on paths that then fail; the init notifier reports
     * through this static field rather than the method argument.
     */
    private static GameUInitListener initListener;
    /**
     * When set, the exit notifier hands teardown to it; when null, the notifier finishes the
     * activity and ends the process itself.
     */
    private GameUExitListener exitListener;
    /**
     * Never cleared once logout() stores it; while null, a QuickSDK logout success goes to
     * switchAccountListener instead.
     */
    private GameULogoutListener logoutListener;

    /**
     * Most recent data given to reportData, whatever its type; pay and payPlatform read zone,
     * role, level, VIP, balance and party fields from it.
     */
    private static GameUGameData sGameData;
    /**
     * True only when the params' island value is 1; for example 0 or 2 both mean portrait.
     */
    private boolean isLandscape = false;

    public QuickPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        writeLog(" onCreate");

        // Sets the shared debug flag unconditionally each time onCreate runs.
        GameUSDKCheckList.isDebug = true;
    }

    /**
     * Checks its preconditions in order: a switch-account listener must already be set on
     * GameUSDK, then params must exist. Either failure reports initFail(-1, ...) and returns
     * before QuickSDK is touched. On success it stores the keys and orientation, posts notifier
     * registration and init to the UI thread, and forwards onCreate to Sdk; the context must be an
     * Activity for these casts.
     */
    @Override
    protected void initPlatform(final Context context, final GameUInitListener listener) {
        // init
        writeLog("[QuickSDK] init");
        // Stored first because the init notifier registered below reports success or failure
        // through this field.
        initListener = listener;

        // Cached here because the logout and switch-account notifiers call it without a null
        // check; the return below keeps those notifiers unregistered when it is missing.
        switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
        if (switchAccountListener == null) {
            Log.e("GameUSDK", "[init] failed,请在init接口前设置" +
                    "切换账号回调，参考： GameUSDK.getInstance().setSwitchAccountListener()");
            listener.initFail(-1, "请在init接口前设置切换帐号回调，详见文档");
            return;
        }

        GameUParams params = GameUSDK.getInstance().getParams();
        // No params means init fails with code -1.
        if (params == null) {
            Log.e("PlatformSDK", "未配置appid/appkey，请检查");
            listener.initFail(-1, "未配置appid/appkey，请检查");
            return;
        }
        PRODUCT_CODE = params.getString("PRODUCT_CODE");
        PRODUCT_KEY = params.getString("PRODUCT_KEY");
        int island = params.getInt("island");
        isLandscape = island == 1? true : false;

        writeLog("gpsdk, APP_ID:" + PRODUCT_CODE);

        // Orientation is handed to QuickSDK before init is posted.
        QuickSDK.getInstance().setIsLandScape(isLandscape);


        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //sdk 初始化相关回调，在init前注册
                initQkNotifiers();
                // Notifiers are registered inside the same Runnable just before init, so the init
                // result cannot arrive before the init notifier exists.
                Sdk.getInstance().init((Activity) context, PRODUCT_CODE, PRODUCT_KEY);
            }
        });
        // runOnUiThread runs the block at once when already on the UI thread, so from there init
        // happens before this onCreate; from another thread the posted block may run after it.
        Sdk.getInstance().onCreate((Activity) context);
    }

    /**
     * Prefixes every message with "[quick] log:" and writes it at info level through LoggerU.
     */
    private void writeLog(String log) {
        LoggerU.i("[quick] log:" + log);
    }

    /**
     * Only stores the listener and opens QuickSDK's login using platformContext, not the context
     * argument; the result arrives later through the login notifier, which calls
     * sendLoginSuccessReq.
     */
    @Override
    protected void loginPlatform(final Context context, GameULoginListener listener) {
        loginListener = listener;
        User.getInstance().login((Activity) platformContext);
    }

    /**
     * Builds a GameUPlatformUser from QuickSDK's token, UID and user name, attaches the product
     * code as JSON pdata, and passes it to loginVerifyToken with the stored login listener. Does
     * nothing when no login listener is stored.
     */
    private void sendLoginSuccessReq(UserInfo userInfo) {
        if (loginListener != null) {
            GameUPlatformUser platformUser = new GameUPlatformUser(platformContext);
            platformUser.setPtoken(userInfo.getToken());
            platformUser.setPuid(userInfo.getUID());
            platformUser.setPuname(userInfo.getUserName());

            JSONObject obj = new JSONObject();
            try {
                GameUParams params = GameUSDK.getInstance().getParams();
                if (params == null) {
                    Log.e("PlatformQuickSDK", "未配置，请检查");
                }
                // For example, a code of "abc" gives pdata {"product_code":"abc"}; the "" + prefix
                // turns a null code into the text "null".
                obj.put("product_code", "" + params.getString("PRODUCT_CODE"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            platformUser.setPdata(obj.toString());
            writeLog("sendLoginSuccess:" + platformUser.getPuname());
            loginVerifyToken(platformContext, platformUser, loginListener);
        }
    }

    /**
     * Stamps zone and role details from the cached reportData onto the order before delegating to
     * the base pay. The zone id is parsed as an int: "12" gives server id 12, and non-numeric text
     * throws NumberFormatException before the base pay runs.
     */
    @Override
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        order.setServerId(Integer.parseInt(sGameData.getZoneId()));
        order.setServerName(sGameData.getZoneName());
        order.setRoleId(sGameData.getRoleId());
        order.setRoleName(sGameData.getRoleName());
        order.setRoleLevel(sGameData.getRoleLevel());

        super.pay(context, order, listener);
    }

    /**
     * Takes the paydata object from the base class's response data as the QuickSDK order, and role
     * fields from the order and the cached sGameData. JSON parsing happens on the calling thread,
     * while the QuickSDK pay call runs on the UI thread; its result arrives through the pay
     * notifier.
     */
    @Override
    protected void payPlatform(final Context context, final GameUOrder order, final String moid, String data, GameUPayListener listener) {
        // Replaces any earlier pay listener, since the pay notifier reports only to the last one
        // stored.
        payListener = listener;
        writeLog("开始quick支付");

        try {
            JSONObject orderJsonObj = new JSONObject(data).optJSONObject("paydata");
            final String param = orderJsonObj.toString();
            writeLog("paydata:" + param);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The channel type is only logged here.
                    int channel_code = Extend.getInstance().getChannelType();
                    writeLog("渠道类型：\n\r" + channel_code);

                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(""+order.getServerId());
                    roleInfo.setServerName(""+order.getServerName());
                    roleInfo.setGameRoleName(""+order.getRoleName());
                    roleInfo.setGameRoleID(""+order.getRoleId());
                    roleInfo.setGameUserLevel(""+sGameData.getRoleLevel());
                    roleInfo.setVipLevel(""+sGameData.getVipLevel());
                    roleInfo.setGameBalance(""+sGameData.getBalance());
                    roleInfo.setPartyName(""+sGameData.getPartyName());
                    roleInfo.setRoleCreateTime(sGameData.getRoleCTime());//角色创建时间

                    OrderInfo orderInfo = new OrderInfo();

                    // opt getters never throw on absent keys: a missing string becomes "", a
                    // missing count 0 and a missing amount NaN, so a paydata without count sends
                    // count 0.
                    orderInfo.setCpOrderID(""+orderJsonObj.optString("cpOrderNo"));//订单号
                    orderInfo.setGoodsName(""+order.getProductName());//商品名称
                    orderInfo.setGoodsID(""+orderJsonObj.optString("goodsId"));//商品ID
                    orderInfo.setCount(orderJsonObj.optInt("count"));//购买数量
                    orderInfo.setAmount(orderJsonObj.optDouble("amount"));//金额
                    orderInfo.setExtrasParams(""+orderJsonObj.optString("extrasParams"));//扩展参数
                    orderInfo.setCallbackUrl(""+orderJsonObj.optString("callbackUrl"));//回调地址
                    orderInfo.setGoodsDesc(""+orderJsonObj.optString("desc"));//商品描述
                    orderInfo.setQuantifier(""+orderJsonObj.optString("quantifier"));//道具单位
                    //调用支付
                    Payment.getInstance().pay((Activity) context, orderInfo,roleInfo);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Only errors raised before the Runnable is posted land here, including bad JSON and a
            // missing paydata object whose toString throws; exceptions inside run() happen later
            // on the UI thread, outside this try.
            listener.payFail(-1, "支付失败");
        }

    }

    /**
     * Runs the base logout first, then stores the listener so the logout notifier reports to it
     * rather than to switchAccountListener.
     */
    @Override
    public void logout(Context context, GameULogoutListener listener) {
        super.logout(context, listener);
        logoutListener = listener;

        writeLog("mIGPApi.logout()");
        User.getInstance().logout((Activity) context);
    }

    /**
     * Caches every report for later pay calls, then forwards only types 1002, 1003 and 1004 to
     * QuickSDK; 1002 is sent with the create-role flag true, the other two with false.
     */
    @Override
    public void reportData(GameUGameData gameData) {
        super.reportData(gameData);
        sGameData = gameData;
        if (gameData.getDataType() == 1003) {
            setUserInfo(gameData, false);
        } else if (gameData.getDataType() == 1002) {
            setUserInfo(gameData, true);
        } else if (gameData.getDataType() == 1004) {
            setUserInfo(gameData, false);
        }

    }

    /**
     * Maps GameUGameData onto QuickSDK's GameRoleInfo, prefixing values with "" so numbers become
     * text and nulls become "null". Fields the game data lacks, such as party id, gender, party
     * role and profession, are sent empty, and the friend list is sent as a fixed placeholder.
     */
    private void setUserInfo(GameUGameData gameData, boolean bCreateRole) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(""+gameData.getZoneId());
        roleInfo.setServerName(""+gameData.getZoneName());
        roleInfo.setGameRoleName(""+gameData.getRoleName());
        roleInfo.setGameRoleID(""+gameData.getRoleId());
        roleInfo.setGameUserLevel(""+gameData.getRoleLevel());
        roleInfo.setVipLevel(""+gameData.getVipLevel());
        roleInfo.setGameBalance(""+gameData.getBalance());
        roleInfo.setPartyName(""+gameData.getPartyName());
        roleInfo.setRoleCreateTime(""+gameData.getRoleCTime());//角色创建时间
        roleInfo.setPartyId("");//角色所属帮派Id
        roleInfo.setGameRoleGender("");//角色性别
        roleInfo.setGameRolePower(""+gameData.getPower());//角色战力
        roleInfo.setPartyRoleId("");//帮派角色Id
        roleInfo.setPartyRoleName("");//帮派角色名称
        roleInfo.setProfessionId("");//角色职业Id
        roleInfo.setProfession("");//角色职业
        roleInfo.setFriendlist("无");//好友关系列表
        // bCreateRole is passed straight through from reportData.
        User.getInstance().setGameRoleInfo((Activity) platformContext, roleInfo, bCreateRole);

    }

    private void pay(GameUOrder orderInfos,String moid) {
        int channel_code = Extend.getInstance().getChannelType();
        writeLog("渠道类型：\n\r" + channel_code);

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(""+orderInfos.getServerId());
        roleInfo.setServerName(""+orderInfos.getServerName());
        roleInfo.setGameRoleName(""+orderInfos.getRoleName());
        roleInfo.setGameRoleID(""+orderInfos.getRoleId());
        if (sGameData != null) {
            roleInfo.setGameUserLevel(""+sGameData.getRoleLevel());
            roleInfo.setVipLevel(""+sGameData.getVipLevel());
            roleInfo.setGameBalance(""+sGameData.getBalance());
            roleInfo.setPartyName(""+sGameData.getPartyName());
        } else {
            roleInfo.setGameUserLevel("");
            roleInfo.setVipLevel("");
            roleInfo.setGameBalance("");
            roleInfo.setPartyName("");
        }


        OrderInfo orderInfo = new OrderInfo();

        orderInfo.setCpOrderID(""+moid);//订单号
        orderInfo.setGoodsName(""+orderInfos.getProductName());//商品名称
        orderInfo.setGoodsID(""+orderInfos.getProductId());//商品ID
        orderInfo.setCount((int)(orderInfos.getRadio()*orderInfos.getRealPayMoney()));//购买数量
        orderInfo.setAmount(orderInfos.getRealPayMoney());//金额
        orderInfo.setExtrasParams(""+moid);//扩展参数
        //调用支付
        Payment.getInstance().pay((Activity) platformContext, orderInfo, roleInfo);
    }

    /**
     * Stores the listener, then uses QuickSDK's own exit dialog when QuickSDK has one. Otherwise
     * it shows a local confirm dialog whose positive button calls the same Sdk.exit, while cancel
     * just dismisses it. After Sdk.exit, the exit notifier handles the outcome.
     */
    @Override
    public void exit(final Context context, final GameUExitListener listener) {
        super.exit(context, listener);
        exitListener = listener;
        try {
            if (QuickSDK.getInstance().isShowExitDialog()) {
                Sdk.getInstance().exit((Activity) platformContext);
            } else {
                new AlertDialog.Builder(platformContext).setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Sdk.getInstance().exit((Activity) platformContext);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        } catch (Exception e) {
            // Exceptions here are only printed and the exit listener is not called.
            e.printStackTrace();
        }
    }

    //初始化注册SDK回调
    private void initQkNotifiers() {
        // Registers all six notifiers in one builder chain before Sdk.init, as initPlatform does.
        // Each callback reads the listener fields when it fires, so later login, pay, logout or
        // exit calls only need to swap the stored listener.
        writeLog("准备初始化");
        //初始化接口回调
        QuickSDK.getInstance()

                .setInitNotifier(new InitNotifier() {
                    //初始化成功的回调
                    public void onSuccess() {
                        writeLog("初始化成功");
                        if (initListener!=null) {
                            initListener.initSuccess();
                        }
                    }

                    //初始化失败的回调
                    public void onFailed(String message, String trace) {
                        writeLog("初始化失败:" + message);
                        // Failure always maps to code -1 with a fixed message; QuickSDK's message
                        // and trace only reach the log.
                        initListener.initFail(-1, "初始化失败");
                    }
                })

                //设置登陆回调
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            writeLog("登陆成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  "
                                    + userInfo.getUserName());
                            // A success carrying null user info is ignored, so the login listener
                            // gets no callback in that case.
                            sendLoginSuccessReq(userInfo);
                        }
                    }

                    public void onFailed(final String message, String trace) {
                        writeLog("登陆失败:" + message);
                        // Failure and cancel both report code -1 and differ only in the message
                        // text.
                        loginListener.loginFail(-1, "登录失败");
                    }

                    public void onCancel() {

                        writeLog("取消登陆");
                        loginListener.loginFail(-1,"登录取消");
                    }
                })

                //设置注销回调
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        writeLog("注销成功");
                        // Once logout() has stored a listener it stays set, so later QuickSDK
                        // logouts also go to it rather than to switchAccountListener.
                        if (logoutListener != null) {
                            logoutListener.logoutSuccess();
                        } else {
                            switchAccountListener.logoutSuccess();
                        }


                    }

                    public void onFailed(String message, String trace) {

                        writeLog("注销失败:" + message);
                        // With no stored logout listener, a failure is only logged.
                        if (logoutListener != null) {
                            logoutListener.logoutFail(-1, message);
                        }
                    }
                })

                //切换账号回调
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    public void onSuccess(UserInfo userInfo) {

                        if (userInfo != null) {
                            writeLog("切换账号成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  "
                                    + userInfo.getUserName());
                            // A successful account switch reaches the game as a logout, not as a
                            // new login; the new user's details are only logged.
                            switchAccountListener.logoutSuccess();
                        }
                    }

                    // Failed and cancelled switches are only logged.
                    public void onFailed(String message, String trace) {
                        writeLog("切换账号失败:" + message);
                    }

                    public void onCancel() {
                        writeLog("取消切换账号");
                    }
                })


                //支付回调
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        writeLog("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                        // Success ignores the order ids and extras apart from logging them.
                        payListener.paySuccess();
                    }

                    public void onFailed(String cpOrderID, String message, String trace) {
                        writeLog("支付失败:" + "pay failed,cpOrderID:" + cpOrderID + ",message:" + message + ",trace:" + trace);
                        payListener.payFail(-1, "支付失败");
                    }

                    public void onCancel(String cpOrderID) {
                        writeLog("支付取消，cpOrderID:" + cpOrderID);
                        // Cancel is reported as payFail with code -1, like a failure, and differs
                        // only in the message.
                        payListener.payFail(-1, "支付取消");
                    }
                })

                //设置退出回调
                .setExitNotifier(new ExitNotifier() {

                    @Override
                    public void onSuccess() {
                        // 执行游戏的退出或销毁操作
                        if(exitListener != null){
                            // With a stored exit listener the game does its own teardown. Without
                            // one, the activity is finished and then the process killed, each step
                            // in its own try so a failure in one still lets the next run.
                            exitListener.exitSuccess();
                        } else {
                            try {
                                ((Activity) platformContext).finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            System.exit(0);
                        }
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // Exit failure is only logged; no listener is told.
                        writeLog("退出失败："+ message);
                    }
                });


    }

    /**
     * Each lifecycle hook calls the base first, then forwards to Sdk with platformContext as the
     * activity, skipping the forward while platformContext is null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(platformContext != null){
            Sdk.getInstance().onStart((Activity) platformContext);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(platformContext != null){
            Sdk.getInstance().onRestart((Activity) platformContext);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(platformContext != null){
            Sdk.getInstance().onPause((Activity) platformContext);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(platformContext != null){
            Sdk.getInstance().onResume((Activity) platformContext);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(platformContext != null){
            Sdk.getInstance().onStop((Activity) platformContext);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(platformContext != null){
            Sdk.getInstance().onDestroy((Activity) platformContext);
        }
    }

    /**
     * Unlike the other hooks, this one forwards without a platformContext check, since
     * Sdk.onNewIntent takes only the intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the request and result codes before the base call, then forwards them with the data
        // to Sdk.
        writeLog("onActivityResult0:" + requestCode + ":" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if(platformContext != null){
            Sdk.getInstance().onActivityResult((Activity) platformContext, requestCode, resultCode, data);
        }
    }
}
