/*
 * When scheduled on a Timer it runs on that Timer's thread, not the main thread. It only calls
 * onComplete and does not pass the OAID itself.
 */
package com.getui.gis.sdk.common;

import java.util.TimerTask;

/**
 * Tells the caller of requestOaid that the OAID may now be read.
 */
class OaidCallbackTask extends TimerTask {
    private final OaidManager.OaidCallback callback;

    OaidCallbackTask(OaidManager manager, OaidManager.OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
