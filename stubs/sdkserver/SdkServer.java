package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SDK server, a game's server that can't be had here: a small HTTP server on
 * 127.0.0.1 that keeps what it is told (accounts, real names, orders). It takes the form posts of
 * UrlConfig's login-verify, check-auth, real-name and order calls, told apart by their "c" query
 * parameter, and answers {"code":0,"msg":"…","data":{…}}, or a non-zero code when it refuses.
 */
public class SdkServer {
    private final HttpServer http;
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, String> realNames = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();

    /**
     * Starts on the given port of 127.0.0.1; 0 takes a free one.
     */
    public SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            String call = parse(exchange.getRequestURI().getRawQuery()).get("c");
            System.out.println("[SdkServer] " + call + " " + form);
            JSONObject json;
            if ("sdk-login".equals(call)) {
                json = verify(form);
            } else if ("api-check_realname".equals(call)) {
                json = ok(new JSONObject().put("is_auth", realNames.containsKey(form.get("uid")) ? 1 : 0));
            } else if ("api-realname".equals(call)) {
                json = realName(form);
            } else if ("order_android_sdk".equals(call)) {
                json = order(form);
            } else {
                json = refuse(404, "unknown call " + call);
            }
            answer = json.toString();
        } catch (Exception e) {
            answer = "{\"code\":500,\"msg\":" + JSONObject.quote(e.toString()) + "}";
        }
        byte[] body = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A channel account with a token gets the SDK's account for its puid and a new token.
     */
    private JSONObject verify(Map<String, String> form) throws Exception {
        String puid = form.get("puid");
        // Any non-empty ptoken passes here, and nothing is checked with the channel as a real
        // login verify would do.
        if (isEmpty(form.get("ptoken")) || isEmpty(puid)) {
            return refuse(1001, "token无效");
        }
        String uid = accounts.get(puid);
        if (uid == null) {
            uid = String.valueOf(100000 + accounts.size() + 1);
            accounts.put(puid, uid);
        }
        return ok(new JSONObject().put("uid", uid).put("uname", form.get("puname"))
                .put("token", UUID.randomUUID().toString()));
    }

    private JSONObject realName(Map<String, String> form) throws Exception {
        if (isEmpty(form.get("uid")) || isEmpty(form.get("name")) || isEmpty(form.get("idcard"))) {
            return refuse(1002, "姓名和身份证号码不能为空");
        }
        realNames.put(form.get("uid"), form.get("name"));
        return ok(new JSONObject());
    }

    /**
     * Makes an order id and the channel's pay data from the order.
     */
    private JSONObject order(Map<String, String> form) throws Exception {
        if (isEmpty(form.get("uid")) || isEmpty(form.get("product_id"))) {
            return refuse(1003, "订单参数错误");
        }
        String moid = "M" + System.currentTimeMillis() + (orders.size() + 1);
        double money = Double.parseDouble(form.get("real_pay_money"));
        JSONObject payData = new JSONObject()
                .put("cpOrderNo", moid)
                .put("goodsId", form.get("product_id"))
                .put("count", (int) (Double.parseDouble(form.get("radio")) * money))
                .put("amount", money)
                .put("extrasParams", moid)
                .put("desc", form.get("product_name"));
        orders.put(moid, new JSONObject(form));
        return ok(new JSONObject().put("moid", moid).put("paydata", payData));
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject refuse(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                values.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
