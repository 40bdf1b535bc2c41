/*
 * loginVerifyToken fills it from the server's uid, uname and token, or from the refusal's code.
 */
package com.game.usdk.listener;

/**
 * Answers GameUSDK.login with the account that the SDK server verified.
 */
public interface GameULoginListener {
    void loginSuccess(String uid, String userName, String token);

    void loginFail(int code, String msg);
}
