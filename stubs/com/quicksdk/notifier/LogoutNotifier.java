package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK (QuickSDK): the callback that the SDK answers through.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
