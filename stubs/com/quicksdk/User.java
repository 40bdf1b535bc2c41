/*
 * Login makes a new numbered account with a random token; the reported role and the create flag
 * are kept for tests.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK (QuickSDK): signs in a new account that it makes, and keeps the
 * role that the game reports.
 */
public class User {
    private static final User instance = new User();

    private int accounts;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(String.valueOf(++accounts));
        userInfo.setUserName("player" + accounts);
        userInfo.setToken(UUID.randomUUID().toString());
        Sdk.log("login " + userInfo.getUserName());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void logout(Activity activity) {
        Sdk.log("logout");
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
        gameRoleInfo = roleInfo;
        this.createRole = createRole;
        Sdk.log("setGameRoleInfo " + roleInfo.getServerID() + "/" + roleInfo.getGameRoleID() + " create:" + createRole);
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
