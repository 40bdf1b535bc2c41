/*
 * One random OAID per run.
 */
package com.bun.miitmdid.supplier;

import java.util.UUID;

/**
 * Stand-in for the MSA device-id library: this device's OAID, made once.
 */
public class IdSupplier {
    private static final String OAID = UUID.randomUUID().toString();

    public String getOAID() {
        return OAID;
    }
}
