/*
 * One random OAID per run, or null while enabled is false.
 */
package com.android.id.impl;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the xiaomi system id provider that OaidManager loads by reflection: this device's
 * OAID, made once, or null while the user has the identifier switched off.
 */
public class IdProviderImpl {
    private static final String OAID = UUID.randomUUID().toString();

    /** The user's identifier switch. */
    public static boolean enabled = true;

    public String getOAID(Context context) {
        return enabled ? OAID : null;
    }
}
