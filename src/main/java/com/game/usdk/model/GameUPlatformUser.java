/*
 * Carries the channel account's four values into loginVerifyToken, which sends them as puid,
 * ptoken, puname and pdata.
 */
package com.game.usdk.model;

import android.content.Context;

/**
 * The channel's account, sent to the SDK server for verification.
 */
public class GameUPlatformUser {
    private String puid;
    private String ptoken;
    private String puname;
    private String pdata;

    /**
     * Sets nothing, so all four fields start null. Each is sent as an empty value unless its
     * setter runs before verification.
     */
    public GameUPlatformUser(Context context) {
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public String getPuname() {
        return puname;
    }

    public void setPuname(String puname) {
        this.puname = puname;
    }

    public String getPdata() {
        return pdata;
    }

    public void setPdata(String pdata) {
        this.pdata = pdata;
    }
}
