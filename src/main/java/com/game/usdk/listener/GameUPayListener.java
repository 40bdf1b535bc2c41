/*
 * payFail receives the server's refusal code, or -1 when no answer arrived.
 */
package com.game.usdk.listener;

/**
 * Answers GameUSDK.pay.
 */
public interface GameUPayListener {
    void paySuccess();

    void payFail(int code, String msg);
}
