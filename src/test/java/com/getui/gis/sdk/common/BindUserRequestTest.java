/*
 * Checks that BindUserRequest.Builder gives null when giVersion is missing or pkg is empty. It
 * also checks that toJson wraps the fields under data with action bind_user. Most keys are snake
 * case, empty optional values are left out, and numbers that were never set read as 0.
 */
package com.getui.gis.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindUserRequestTest {

    private static BindUserRequest.Builder required() {
        return new BindUserRequest.Builder().setAppId("app").setGicid("ci").setGiuid("ui")
                .setPhoneModel("Pixel").setPkg("com.wcyx1.yxfanquick").setGiVersion("1.0");
    }

    @Test
    public void buildNeedsEveryRequiredField() {
        // The same fields as required(), but without setGiVersion.
        assertNull(new BindUserRequest.Builder().setAppId("app").setGicid("ci").setGiuid("ui")
                .setPhoneModel("Pixel").setPkg("com.wcyx1.yxfanquick").build());
        // An empty pkg counts as missing.
        assertNull(required().setPkg("").build());
    }

    @Test
    public void toJsonWritesBindUserWithSnakeCaseKeys() throws Exception {
        // Empty channel and mac values show that empty optional values are dropped from data.
        BindUserRequest.Builder builder = required().setOaid("oaid-1").setChannel("");
        builder.setCid("cid-1");
        builder.setMac("");
        BindUserRequest request = builder.build();

        JSONObject json = request.toJson();
        assertEquals("bind_user", json.getString("action"));
        JSONObject data = json.getJSONObject("data");
        assertEquals("app", data.getString("app_id"));
        assertEquals("Pixel", data.getString("phone_model"));
        assertEquals("cid-1", data.getString("cid"));
        assertEquals("oaid-1", data.getString("oaid"));
        // This key keeps its camelCase spelling, unlike the rest.
        assertEquals("1.0", data.getString("giVersion"));
        assertFalse(data.has("channel"));
        assertFalse(data.has("mac"));
        // Never set by the builder, so these read as 0.
        assertEquals(0, data.getInt("version_code"));
        assertEquals(0, data.getInt("platform"));
        // toString gives the data object alone, without the action wrapper.
        assertEquals(data.toString(), request.toString());
    }
}
