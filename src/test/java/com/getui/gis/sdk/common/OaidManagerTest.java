/*
 * Tests how OaidManager gets the device's OAID for each phone brand: through a bound id service
 * for one brand, through a content provider or a reflected system class for others, and as null
 * for unknown brands or when the id is refused or switched off. Each case sets the brand, builds a
 * new manager through its constructor, runs the main looper until the callback fires, and then
 * reads getOaid. The last test checks that initMsa passes the miitmdid library's support flag and
 * OAID to its listener.
 */
package com.getui.gis.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.android.id.impl.IdProviderImpl;
import com.bun.miitmdid.supplier.IdSupplier;
import com.getui.gis.sdk.base.GisContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vendor.HwOpenIdsBinder;
import vendor.VivoIdProvider;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {
    /**
     * Robolectric's application, used as the context and to register the fake service and
     * providers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The vendor is fixed when the manager is made, so each brand gets a fresh one.
     */
    private String requestOaid(String brand) throws InterruptedException {
        ShadowBuild.setBrand(brand);
        // Built directly instead of through getInstance, so the brand just set is the one it
        // reads.
        OaidManager manager = ReflectionHelpers.callConstructor(OaidManager.class);
        CountDownLatch done = new CountDownLatch(1);
        manager.requestOaid(app, done::countDown);
        // Up to 500 rounds of a 10 ms wait plus an idle, about five seconds, for callbacks that
        // are posted to the main looper.
        for (int i = 0; i < 500 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails when the callback never ran, instead of reading a null OAID as if none had been
        // found.
        assertEquals("callback fired", 0, done.getCount());
        return manager.getOaid();
    }

    @Test
    public void huaweiReadsTheBoundIdService() throws Exception {
        // Robolectric binds this intent to the given binder, so the manager's bindService reaches
        // HwOpenIdsBinder without a real service.
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.huawei.hwid", "OpenIdsService"), new HwOpenIdsBinder(false));
        assertEquals(HwOpenIdsBinder.OAID, requestOaid("HUAWEI"));
        // The manager unbinds once it has the id.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void xiaomiAndVivoReadTheirProviders() throws Exception {
        // The IdProviderImpl stub gives the same OAID on every instance, so a new one yields the
        // expected value.
        assertEquals(new IdProviderImpl().getOAID(app), requestOaid("Xiaomi"));
        // Registers the provider under the authority the manager queries for this brand.
        Robolectric.setupContentProvider(VivoIdProvider.class, "com.vivo.vms.IdProvider");
        assertEquals(VivoIdProvider.OAID, requestOaid("vivo"));
    }

    @Test
    public void refusedOrDisabledIdsCompleteWithNoOaid() throws Exception {
        // A provider that throws SecurityException on every query; the manager must still call
        // back, with null.
        Robolectric.setupContentProvider(RefusingProvider.class, "com.vivo.vms.IdProvider");
        assertNull(requestOaid("vivo"));
        // A static flag shared by the whole JVM, so it is reset in finally for later tests.
        IdProviderImpl.enabled = false;
        try {
            assertNull(requestOaid("Xiaomi"));
        } finally {
            IdProviderImpl.enabled = true;
        }
    }

    public static class RefusingProvider extends VivoIdProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            throw new SecurityException("refused");
        }
    }

    @Test
    public void otherBrandsHaveNoOaid() throws Exception {
        assertNull(requestOaid("samsung"));
    }

    @Test
    public void initMsaAnswersThroughTheLibrary() {
        // Set before initMsa, which is given no context of its own.
        GisContext.appContext = app;
        String[] answer = new String[1];
        OaidManager.getInstance().initMsa((supported, msaId) -> answer[0] = supported + " " + msaId);
        // The MdidSdkHelper stub calls the listener at once on the same thread, so no looper run
        // is needed.
        assertEquals("true " + new IdSupplier().getOAID(), answer[0]);
    }
}
