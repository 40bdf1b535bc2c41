/*
 * Stores UID, user name and token without checks.
 */
package com.quicksdk.entity;

/**
 * Stand-in for the channel SDK (QuickSDK): a signed-in channel account.
 */
public class UserInfo {
    private String UID;
    private String userName;
    private String token;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
