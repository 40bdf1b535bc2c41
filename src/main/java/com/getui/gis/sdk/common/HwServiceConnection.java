/*
 * Connects a bound service to OaidManager. On connect it wraps the binder in OpenDeviceProxy,
 * stores it in the manager's shared service field, reads the result and then unbinds. On
 * disconnect it clears that field, so no stale proxy is left behind.
 */
package com.getui.gis.sdk.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Reads the OAID from the vendor's id service once it is bound, then unbinds.
 */
class HwServiceConnection implements ServiceConnection {
    private final OaidManager manager;

    HwServiceConnection(OaidManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        manager.service = new OaidManager.OpenDeviceProxy(binder);
        manager.readHwResult();
        manager.unbindHwService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.service = null;
    }
}
