/*
 * Reports NO_CONTEXT only for a null context.
 */
package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA device-id library, loaded by reflection: its init entry.
 */
public class JLibrary {
    public enum InitStatus {
        SUCCESS, NO_CONTEXT
    }

    public static InitStatus InitEntry(Context context) {
        return context == null ? InitStatus.NO_CONTEXT : InitStatus.SUCCESS;
    }
}
