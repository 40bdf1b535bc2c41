/*
 * Has one method, so a method reference such as MainActivity's this::finish can implement it.
 */
package com.game.usdk.listener;

/**
 * Answers GameUSDK.exit.
 */
public interface GameUExitListener {
    void exitSuccess();
}
