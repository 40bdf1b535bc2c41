/*
 * The channel type is always 0.
 */
package com.quicksdk;

/**
 * Stand-in for the channel SDK (QuickSDK): the channel's number.
 */
public class Extend {
    private static final Extend instance = new Extend();

    private static final int CHANNEL_TYPE = 0;

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
