/*
 * MainActivity starts login from initSuccess and only logs the code and message of initFail.
 */
package com.game.usdk.listener;

/**
 * Answers GameUSDK.init.
 */
public interface GameUInitListener {
    void initSuccess();

    void initFail(int code, String msg);
}
