/*
 * Holds the SDK version constant and two mutable static switches selecting debug and sandbox
 * modes.
 */
package com.game.usdk;

/**
 * 该类下的依赖在混淆中需要保持不变
 */
public class GameUSDKCheckList {
    public static final String SDK_VERSION = "3.17.2";

    // 是否为debug模式
    // 建议打release包时把debug设为false
    public static boolean isDebug = true;

    // 是否为沙盒模式
    // 建议打release包时把isSandbox设为false
    public static boolean isSandbox = false;
}
