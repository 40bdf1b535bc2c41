/*
 * Holds one process-wide Context in a public static field, null until assigned.
 */
package com.getui.gis.sdk.base;

import android.content.Context;

/**
 * The application context that the library works with; the caller sets it before initMsa.
 */
public class GisContext {
    public static Context appContext;
}
