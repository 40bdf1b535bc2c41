/*
 * Collects app and device fields in a Builder and turns them into a bind_user request. build()
 * checks six required strings, copies set values into a JSONObject under fixed keys and stores
 * that object in a new BindUserRequest; toJson() then wraps it with the action name. build() is
 * the only place data is assigned, so toJson and toString rely on the instance having come from
 * build(). Optional strings are written only when non-empty, while the two int fields are always
 * written.
 */
package com.getui.gis.sdk.common;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户绑定接口请求实体
 */

public class BindUserRequest {

    /**
     * Payload assembled by Builder.build(); this class never changes it afterwards.
     */
    private JSONObject data;

    /**
     * Produces {"action":"bind_user","data":{...}}, with getAction() supplying the action value
     * and data nested as an object rather than as a string.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", getAction());
        jsonObject.put("data", data);
        return jsonObject;
    }

    public String getAction() {
        return "bind_user";
    }

    @Override
    public String toString() {
        // Gives only the payload, without the action wrapper that toJson adds.
        return data.toString();
    }

    /**
     * Holds every field as set by its setters, and nothing is validated until build(). The setters
     * for cid, deviceId, mac, advertisingId and phoneBrand return void, so they cannot be chained
     * and must be called as separate statements.
     */
    public static class Builder {

        private String appId;
        private String gicid;
        private String giuid;
        private String sign;
        private String cid;
        private String deviceId;
        private String systemVersion;
        private String phoneModel;
        private String pkg;
        private String imei;
        private String imsi;
        private String oaid;
        /**
         * Stays 0 when setVersionCode is never called, and that 0 is still sent because build()
         * always writes it.
         */
        private int versionCode;
        private String androidId;
        private String sdkVersion;
        private String mac;
        /**
         * Defaults to 0 and is written to the payload on every build.
         */
        private int platform = 0;
        private String channel;
        private String versionName;
        private String phoneBrand;
        private String gtcVersion;
        private String giVersion;
        private String advertisingId;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setGicid(String gicid) {
            this.gicid = gicid;
            return this;
        }

        public Builder setGiuid(String giuid) {
            this.giuid = giuid;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public Builder setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
            return this;
        }

        public Builder setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
            return this;
        }

        public Builder setPkg(String pkg) {
            this.pkg = pkg;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setImsi(String imsi) {
            this.imsi = imsi;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        /**
         * Takes an Integer but stores an int, so a null argument throws NullPointerException on
         * unboxing.
         */
        public Builder setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public void setAdvertisingId(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public void setPhoneBrand(String phoneBrand) {
            this.phoneBrand = phoneBrand;
        }

        public Builder setGtcVersion(String gtcVersion) {
            this.gtcVersion = gtcVersion;
            return this;
        }

        public Builder setGiVersion(String giVersion) {
            this.giVersion = giVersion;
            return this;
        }

        /**
         * Returns null rather than throwing when any of appId, gicid, giuid, phoneModel, pkg or
         * giVersion is null or empty, so callers must check the result. For example, a builder
         * with everything set except pkg yields null.
         */
        public BindUserRequest build() {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(gicid) || TextUtils.isEmpty(giuid)
                    || TextUtils.isEmpty(phoneModel) || TextUtils.isEmpty(pkg) || TextUtils.isEmpty(giVersion)) {
                return null;
            }
            // Each put sits in its own try, so an exception on one key is passed to GisLog.error
            // and the remaining keys are still added.
            JSONObject json = new JSONObject();
            try {
                json.put("app_id", appId);
            } catch (Exception e) {
                GisLog.error(e);
            }
            try {
                json.put("gicid", gicid);
            } catch (Exception e) {
                GisLog.error(e);
            }
            try {
                json.put("giuid", giuid);
            } catch (Exception e) {
                GisLog.error(e);
            }
            // sign is written without an emptiness check. With org.json, putting a null value
            // removes the key, so an unset sign leaves no sign entry, while an empty string is
            // sent as "".
            try {
                json.put("sign", sign);
            } catch (Exception e) {
                GisLog.error(e);
            }
            // From here on, optional identifiers are added only when non-empty, so unset values
            // leave their key out instead of sending empty strings.
            if (!TextUtils.isEmpty(cid)) {
                try {
                    json.put("cid", cid);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(deviceId)) {
                try {
                    json.put("device_id", deviceId);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(androidId)) {
                try {
                    json.put("android_id", androidId);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(imei)) {
                try {
                    json.put("imei", imei);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(imsi)) {
                try {
                    json.put("imsi", imsi);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(oaid)) {
                try {
                    json.put("oaid", oaid);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            try {
                json.put("phone_model", phoneModel);
            } catch (Exception e) {
                GisLog.error(e);
            }
            try {
                json.put("pkg", pkg);
            } catch (Exception e) {
                GisLog.error(e);
            }
            // systemVersion and sdkVersion follow the same rule as sign: they are written
            // unchecked, so null drops the key and "" is sent as is.
            try {
                json.put("system_version", systemVersion);
            } catch (Exception e) {
                GisLog.error(e);
            }
            // versionCode and platform are primitive ints, so both keys are always present, with 0
            // when never set.
            try {
                json.put("version_code", versionCode);
            } catch (Exception e) {
                GisLog.error(e);
            }
            try {
                json.put("sdk_version", sdkVersion);
            } catch (Exception e) {
                GisLog.error(e);
            }
            try {
                json.put("platform", platform);
            } catch (Exception e) {
                GisLog.error(e);
            }
            if (!TextUtils.isEmpty(mac)) {
                try {
                    json.put("mac", mac);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(channel)) {
                try {
                    json.put("channel", channel);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(versionName)) {
                try {
                    json.put("version_name", versionName);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(phoneBrand)) {
                try {
                    json.put("phone_brand", phoneBrand);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(advertisingId)) {
                try {
                    json.put("advertising_id", advertisingId);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            // These two keys are camelCase, unlike the snake_case keys above, and are sent exactly
            // as spelled.
            if (!TextUtils.isEmpty(giVersion)) {
                try {
                    json.put("giVersion", giVersion);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            if (!TextUtils.isEmpty(gtcVersion)) {
                try {
                    json.put("gtcVersion", gtcVersion);
                } catch (Exception e) {
                    GisLog.error(e);
                }
            }
            // The Builder can set the private data field directly because it is nested inside
            // BindUserRequest.
            BindUserRequest bindUserRequest = new BindUserRequest();
            bindUserRequest.data = json;
            return bindUserRequest;
        }

    }

}
