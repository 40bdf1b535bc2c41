/*
 * Always reports support, calling the listener synchronously.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the MSA device-id library: the device supports ids, and the listener gets the
 * supplier at once.
 */
public class MdidSdkHelper {
    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(true, new IdSupplier());
    }
}
