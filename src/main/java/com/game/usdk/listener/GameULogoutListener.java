/*
 * MainActivity's switch-account listener logs in again on logoutSuccess and only logs logoutFail.
 */
package com.game.usdk.listener;

/**
 * Answers GameUSDK.logout; also set as the switch-account listener.
 */
public interface GameULogoutListener {
    void logoutSuccess();

    void logoutFail(int code, String msg);
}
