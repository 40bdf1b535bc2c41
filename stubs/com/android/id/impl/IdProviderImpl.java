package com.android.id.impl;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the xiaomi system id provider that OaidManager loads by reflection: this device's
 * OAID, made once.
 */
public class IdProviderImpl {
    private static final String OAID = UUID.randomUUID().toString();

    public String getOAID(Context context) {
        return OAID;
    }
}
