/*
 * Holds the channel-independent half of sign-in and payment. A subclass implements initPlatform,
 * loginPlatform and payPlatform, hands the channel's account to loginVerifyToken, and receives
 * each server-created order through payPlatform. Login verification stores uid and userName, which
 * pay and createOrder then send, so a verified login must come before pay. Payment runs through
 * pay, the real-name check, RealNameCheckCallback, createOrder and payPlatform, and
 * RealNamePayRetry loops back to pay after the dialog. Every server call goes through post, which
 * works on a fresh thread and answers on the main thread.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.game.usdk.UrlConfig;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's side of a channel: a subclass signs in, pays and reports through the channel's SDK,
 * while this class verifies the account and creates the orders on the SDK server.
 */
public abstract class Platform {

    /**
     * Answers a server call on the main thread: data of an answer with code 0, else the code and
     * message of the refusal, or -1 when the server could not be reached.
     */
    public interface HttpCallback {
        /**
         * data is null when an answer has code 0 but no data object, because post reads it with
         * optJSONObject.
         */
        void onSuccess(JSONObject data);

        void onFail(int code, String msg);
    }

    /**
     * Replaced by the latest activity in onCreate and in init, so it follows the most recent
     * activity rather than the constructor's context.
     */
    protected Context platformContext;
    protected GameULogoutListener switchAccountListener;

    /**
     * The account that the server verified at the last login; pay is made for it.
     */
    String uid;
    /**
     * Set together with uid on each verified login and sent as uname with every order. Until a
     * login succeeds both are null and go out as empty values.
     */
    private String userName;

    public Platform(Context context) {
        platformContext = context;
    }

    /**
     * Called from init right after platformContext has been set to the same context.
     */
    protected abstract void initPlatform(Context context, GameUInitListener listener);

    protected abstract void loginPlatform(Context context, GameULoginListener listener);

    /**
     * moid is the server's order id. data is the whole data object of the order answer, as JSON
     * text.
     */
    protected abstract void payPlatform(Context context, GameUOrder order, String moid, String data, GameUPayListener listener);

    /**
     * Only records the activity. The platform itself is created in GameUSDK.getPlatform.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        platformContext = activity;
    }

    public void init(Context context, GameUInitListener listener) {
        platformContext = context;
        initPlatform(context, listener);
    }

    /**
     * Goes straight to the subclass. uid changes only later, when loginVerifyToken gets a verified
     * answer.
     */
    public void login(Context context, GameULoginListener listener) {
        loginPlatform(context, listener);
    }

    /**
     * Asks the server to verify the channel's account; the game gets the account it answers.
     */
    protected void loginVerifyToken(Context context, GameUPlatformUser user, final GameULoginListener listener) {
        // Null fields of user are sent as empty values, because post replaces null with an empty
        // string.
        Map<String, String> params = new HashMap<>();
        params.put("puid", user.getPuid());
        params.put("ptoken", user.getPtoken());
        params.put("puname", user.getPuname());
        params.put("pdata", user.getPdata());
        post(UrlConfig.URL_U_VERIFY_TOKEN, params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString returns "" for a missing field, so an answer without uid leaves uid
                // empty, not null. These values replace those of any earlier login.
                uid = data.optString("uid");
                userName = data.optString("uname");
                LoggerU.i("login verified, uid:" + uid);
                // The token given to the game comes from the server's answer, not from the
                // channel's ptoken.
                listener.loginSuccess(uid, userName, data.optString("token"));
            }

            @Override
            public void onFail(int code, String msg) {
                listener.loginFail(code, msg);
            }
        });
    }

    /**
     * Pays once the account is real-name verified; RealNameCheckCallback answers the check.
     */
    public void pay(Context context, GameUOrder order, GameUPayListener listener) {
        // Uses the uid of the last verified login. If no login has succeeded it is null and is
        // sent as an empty value.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // The callback keeps context, order and listener so the check can go on to createOrder, or
        // back to this method after the dialog.
        post(UrlConfig.URL_CHECK_AUTH, params, new RealNameCheckCallback(this, context, order, listener));
    }

    /**
     * Creates the order on the server and hands its id and pay data to the channel.
     */
    void createOrder(final Context context, final GameUOrder order, final GameUPayListener listener) {
        // Numbers go through String.valueOf: realPayMoney 6 is sent as "6.0", radio 10 as "10.0",
        // and an unset serverId as "0".
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("uname", userName);
        params.put("product_id", order.getProductId());
        params.put("product_name", order.getProductName());
        params.put("real_pay_money", String.valueOf(order.getRealPayMoney()));
        params.put("radio", String.valueOf(order.getRadio()));
        params.put("server_id", String.valueOf(order.getServerId()));
        params.put("server_name", order.getServerName());
        params.put("role_id", order.getRoleId());
        params.put("role_name", order.getRoleName());
        params.put("role_level", order.getRoleLevel());
        post(UrlConfig.URL_U_ORDER_V2, params, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // moid is "" if the answer lacks it. The full data object is passed along as text
                // for the channel to use.
                payPlatform(context, order, data.optString("moid"), data.toString(), listener);
            }

            @Override
            public void onFail(int code, String msg) {
                // Server refusals keep their own code. An unreachable server arrives as -1.
                listener.payFail(code, msg);
            }
        });
    }

    /**
     * In this class it only logs the current uid. Subclasses may override it, as with the methods
     * below.
     */
    public void logout(Context context, GameULogoutListener listener) {
        LoggerU.i("logout, uid:" + uid);
    }

    public void reportData(GameUGameData gameData) {
        LoggerU.i("reportData, type:" + gameData.getDataType());
    }

    public void exit(Context context, GameUExitListener listener) {
        LoggerU.i("exit");
    }

    /**
     * In this class these lifecycle hooks only log. GameUSDK passes each of the activity's calls
     * here.
     */
    public void onStart() {
        LoggerU.i("onStart");
    }

    public void onRestart() {
        LoggerU.i("onRestart");
    }

    public void onPause() {
        LoggerU.i("onPause");
    }

    public void onResume() {
        LoggerU.i("onResume");
    }

    public void onStop() {
        LoggerU.i("onStop");
    }

    public void onDestroy() {
        LoggerU.i("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        LoggerU.i("onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoggerU.i("onActivityResult:" + requestCode + ":" + resultCode);
    }

    /**
     * Posts params as a form to the SDK server off the main thread; the JSON answer
     * {"code":0,"msg":"…","data":{…}} reaches callback on the main thread.
     */
    public static void post(final String url, final Map<String, String> params, final HttpCallback callback) {
        // The Handler is bound to the main looper explicitly, so post can be called from any
        // thread and its callback still runs on the main thread.
        final Handler main = new Handler(Looper.getMainLooper());
        // Starts a new thread for each call. Concurrent calls may answer in any order.
        new Thread(() -> {
            JSONObject answer = null;
            try {
                StringBuilder body = new StringBuilder();
                // HashMap order is unspecified, so the field order in the body varies. For
                // example, {uid: "a b", name: null} gives uid=a+b and name= joined by '&' in
                // either order.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(param.getKey()).append('=')
                            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(UrlConfig.resolve(url)).openConnection();
                // Allows 10 s to connect and 10 s between reads. A timeout throws and ends as code
                // -1.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                // getInputStream throws for an HTTP error status such as 404 or 500, so those
                // answers also become -1 and their body is not read.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        text.write(buffer, 0, n);
                    }
                }
                // The whole body is decoded at once, so a multi-byte UTF-8 character split across
                // two buffers is still decoded correctly.
                answer = new JSONObject(text.toString("UTF-8"));
            } catch (Exception e) {
                LoggerU.i("post failed: " + url + " " + e);
            }
            // Copied to a final local so that the main-thread lambda can capture it.
            final JSONObject result = answer;
            main.post(() -> {
                if (result == null) {
                    // -1 means no answer at all. The message is a fixed text, which the real-name
                    // dialog, for example, shows as it is.
                    callback.onFail(-1, "网络错误");
                } else if (result.optInt("code", -1) != 0) {
                    // A missing code counts as -1. Such an answer fails with -1 and, from
                    // optString, an empty message.
                    callback.onFail(result.optInt("code", -1), result.optString("msg"));
                } else {
                    // data is null when the answer lacks a data object.
                    callback.onSuccess(result.optJSONObject("data"));
                }
            });
        }).start();
    }
}
