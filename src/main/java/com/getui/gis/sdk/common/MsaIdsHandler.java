/*
 * Serves as the InvocationHandler of a dynamic proxy. Only calls named OnSupport are acted on, and
 * every call, that one included, returns null.
 */
package com.getui.gis.sdk.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Behind the MSA listener proxy: OnSupport(supported, supplier) reads the supplier's OAID by
 * reflection, as the library is optional, and answers onResult(supported, oaid).
 */
class MsaIdsHandler implements InvocationHandler {
    private final OaidManager.MsaInitListener listener;

    MsaIdsHandler(OaidManager manager, OaidManager.MsaInitListener listener) {
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if ("OnSupport".equals(method.getName())) {
            boolean supported = (Boolean) args[0];
            String oaid = null;
            try {
                Object supplier = args[1];
                // Any failure, such as a null supplier or a missing getOAID method, is logged, and
                // the listener is still answered, with a null oaid.
                oaid = (String) supplier.getClass().getMethod("getOAID").invoke(supplier);
            } catch (Throwable e) {
                GisLog.log(e);
            }
            listener.onResult(supported, oaid);
        }
        return null;
    }
}
