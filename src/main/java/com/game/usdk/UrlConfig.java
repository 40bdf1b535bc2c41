/*
 * Holds the fixed endpoint addresses as string constants, and resolve rewrites any of them for
 * local testing. When the JVM system property usdk.server is set, resolve swaps the scheme and
 * host of an address for that value and keeps its path and query; otherwise the address is
 * returned as is.
 */
package com.game.usdk;

/**
 * 该类下的字段在混淆中需要保持不变
 */
public class UrlConfig {
    /**
     * Data statistics server address. Default address is {@value}.
     */
    public static final String URL_DATA_STATISTICS = "https://datain2.vendor.example/api/v1/gn/sqw/app_event_analytics";

    /**
     * 获取SDK运营广告接口.
     */
    public static final String URL_GET_AD_CONFIG = "https://gameapi.vendor.example/index.php?c=app-pakageinfo&a=ad";

    /**
     * 数据上报.
     */
    public static final String URL_DATA_REPORT = "https://apiouterh5.vendor.example/index.php?c=android_sdk";

    /**
     * Application Start.
     */
    public static final String URL_U_INIT = "https://gameapi.vendor.example/index.php?c=app-pakageinfo";

    /**
     * Login verify.
     */
    public static final String URL_U_VERIFY_TOKEN = "https://apimyh5.vendor.example/index.php?c=sdk-login&a=act_login";

    /**
     * Payment v2.
     */
    public static final String URL_U_ORDER_V2 = "https://apipayh5.vendor.example/index.php?c=order_android_sdk&a=create_order_v2";

    /**
     * 获取防沉迷推送接口.
     */
    public static final String URL_AUTH_ANTI_ADDICATION = "https://apimyh5.vendor.example/index.php?c=api-push&a=send";

    /**
     * 实名认证接口.
     */
    public static final String URL_AUTH_REALNAME = "https://apimyh5.vendor.example/index.php?c=api-realname&a=set_realname";

    /**
     * 检测认证接口.
     */
    public static final String URL_CHECK_AUTH = "https://apimyh5.vendor.example/index.php?c=api-check_realname&a=check";

    /**
     * Same address as URL_DATA_REPORT; the two constants differ only in name.
     */
    public static final String URL_FIRST_REPORT_V2 = "https://apiouterh5.vendor.example/index.php?c=android_sdk";

    /**
     * 数据上报
     */
    public static final String URL_SHARE_REPORT = "https://datain2.vendor.example/api/v1/gn/yf/scf/sdk_share_report?apikey=YOUR_SHARE_REPORT_API_KEY";

    /**
     * 获取分享配置
     */
    public static final String URL_SHARE_PARAMS = "https://hdapi.vendor.example/?c=c_wxshare&a=conf_info&f=clientsdk&version=v2";

    /**
     * 活动推送
     */
    public static final String URL_ACTIVITIES_PUSH = "https://hdapi.vendor.example/?c=c_entrance&a=ys_icon&f=clientsdk&system=android";

    /**
     * 用户协议
     */
    public static final String URL_AGREEMENT = "https://h5.vendor.example/sdk_agreement.html?from=sdk";

    /**
     * 上报事件.
     */
    public static final String URL_REPORT_EVENT = "https://datain3.vendor.example/api/v1/gn/sqw/platform/event?apikey=YOUR_EVENT_API_KEY";

    /**
     * 活动数据上报
     */
    public static final String URL_ACTIVITIES_REPORT = "https://datain1.vendor.example/api/v1/gn/vendor/platform/activity/click?apikey=YOUR_ACTIVITY_API_KEY&id=17";

    /**
     * The private constructor keeps the class from being instantiated from outside, since it only
     * carries static members.
     */
    private UrlConfig() {
    }

    /**
     * The address that the SDK posts to: when the setting usdk.server (e.g. http://127.0.0.1:8123)
     * is set, it replaces the scheme and host of url.
     */
    public static String resolve(String url) {
        // The property is read again on every call, so changing it affects later calls.
        String server = System.getProperty("usdk.server");
        // A missing or empty property means no override.
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The search for '/' starts just past "://", so it skips the scheme's slashes and finds
        // where the path begins; for URL_AGREEMENT, "://" is at 5, the search starts at 8, and '/'
        // is found at 25.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
