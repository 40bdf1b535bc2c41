/*
 * Picks a vendor branch once, from the build brand, and reads an OAID through that vendor's own
 * channel. Vendor 1 uses a reflected system class, vendor 2 a bound service reached through raw
 * Binder transactions, and vendor 3 a content provider query. requestOaid starts the read and then
 * schedules the callback 800 ms later on a shared Timer, whether or not the read has finished.
 * getOaid returns a value only after some read has set the fetched flag. initMsa is a separate
 * route that loads an external identifier library by reflection and reports through
 * MsaInitListener.
 */
package com.getui.gis.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Oaid获取管理
 */

public class OaidManager {

    private static String TAG = "OaidManager";

    private static OaidManager instance;

    /**
     * Set once in the constructor. Any brand other than the three matched leaves it 0, in which
     * case requestOaid reads nothing and getOaid returns null.
     */
    private int vendor;  // 0: 不支持 1. 小米 2.华为 3.VIVO

    private Context context;

    /**
     * A single flag for all vendors, set only after a read succeeds; volatile so that a write from
     * one thread is seen by getOaid on another.
     */
    private volatile boolean fetched;

    private String xiaomiOaid;
    private String vivoOaid;

    private volatile String hwOaid;
    private boolean trackLimited;
    private String hwidVersion;

    OpenDeviceProxy service;

    /**
     * One Timer thread runs every callback task this manager schedules.
     */
    private Timer timer = new Timer();

    /**
     * Matching ignores case, so a BRAND of "HONOR" gives vendor 2 just as "huawei" does.
     */
    private OaidManager() {
        String brand = getDeviceBrand();
        if ("xiaomi".equalsIgnoreCase(brand)) {
            vendor = 1;
        } else if ("huawei".equalsIgnoreCase(brand) || "honor".equalsIgnoreCase(brand)) {
            vendor = 2;
        } else if ("vivo".equalsIgnoreCase(brand)) {
            vendor = 3;
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }

        return instance;
    }

    public void requestOaid(Context context, OaidCallback callback) {
        try {
            switch (vendor) {
                case 1: { // xiaomi
                    xiaomiOaid = getXiaomiOaid(context);
                    break;
                }
                case 2: { // huawei
                    bindHwService(context);
                    break;
                }
                case 3: { // vivo
                    vivoOaid = getVivoOaid(context);
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Throwable e) {
            // A failed vendor read, for example a refused vendor 3 query, still gets its callback.
            GisLog.log(e);
        }

        // Scheduled after the vendor branch whatever its outcome. For vendor 2 the bound service
        // may not have answered within 800 ms, so the callback can run while getOaid still returns
        // null.
        TimerTask task = new OaidCallbackTask(this, callback);

        timer.schedule(task, 800);
    }

    /**
     * The library's static methods are invoked reflectively with the Class object as receiver,
     * which reflection ignores for static methods. A non-Enum status, a missing class or any
     * thrown error reports onResult(false, null) here. On the success path this method never calls
     * the listener itself; calls made on the proxy listener go to MsaIdsHandler.
     */
    public void initMsa(MsaInitListener initListener) {
        try {
            Class<?> mdidLibraryClazz = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntryMethod = mdidLibraryClazz.getDeclaredMethod("InitEntry", Context.class);
            Object msaStatus = initEntryMethod.invoke(mdidLibraryClazz, com.getui.gis.sdk.base.GisContext.appContext);
            if (msaStatus instanceof Enum) {
                GisLog.debug("reflectInitMSA success, ids status:" + ((Enum) msaStatus).name());
                Class<?> msaIdsListenerClazz = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                Class<?> msaHelperClazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                Method initSdkMethod = msaHelperClazz.getDeclaredMethod("InitSdk", Context.class, boolean.class, msaIdsListenerClazz);
                Object msaIdsListener = Proxy.newProxyInstance(
                        msaIdsListenerClazz.getClassLoader(),
                        new Class<?>[]{msaIdsListenerClazz},
                        new MsaIdsHandler(this, initListener)
                );
                initSdkMethod.invoke(msaHelperClazz, com.getui.gis.sdk.base.GisContext.appContext, false, msaIdsListener);
            } else {
                GisLog.debug("reflectInitMSA failed");
                initListener.onResult(false, null);
            }
        } catch (Throwable e) {
            GisLog.error(e);
            initListener.onResult(false, null);
        }
    }

    private static String getDeviceBrand() {
        try {
            String brand = Build.BRAND;
            // When BRAND is empty or the literal "unknown", MANUFACTURER is used instead. A thrown
            // error gives "", which matches no vendor.
            if (TextUtils.isEmpty(brand) || brand.equals("unknown")) {
                brand = Build.MANUFACTURER;
            }
            return brand;
        } catch (Throwable e) {
            GisLog.log(e);
            return "";
        }
    }

    /**
     * Xiaomi oaid提供类
     */
    private String getXiaomiOaid(Context context) {
        // Returns "" when reflection fails, but null when the provider itself returns null.
        // fetched is set in the second case, not the first.
        String xiaomiOaid = "";
        try {
            Class<?> idProviderImplClazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object iProvider = idProviderImplClazz.newInstance();
            Method getOaid = idProviderImplClazz.getMethod("getOAID", Context.class);
            Object getOaidRes = getOaid.invoke(iProvider, context);
            fetched = true;
            // A null result (identifier switched off) stays null.
            xiaomiOaid = getOaidRes == null ? null : String.valueOf(getOaidRes);
        } catch (Throwable e) {
            GisLog.log(e);
        }

        return xiaomiOaid;
    }

    // =================================华为==========================================

    private ServiceConnection serviceConnection = new HwServiceConnection(this);

    /**
     * 绑定华为OAID_服务
     */
    private void bindHwService(Context context) {
        try {
            // Kept for unbindHwService and getHwidVersion, which both use it later.
            this.context = context;
            GisLog.debug("start bind oaIdForHW service");
            // Setting the package makes the Intent explicit, which bindService requires for
            // service intents on current Android versions.
            Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
            intent.setPackage("com.huawei.hwid");
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            GisLog.log(e);
        }
    }

    /**
     * 注销服务
     */
    final void unbindHwService() {
        // Needs bindHwService to have run first so that context is set. The same serviceConnection
        // instance used for binding must be the one passed to unbind.
        context.unbindService(serviceConnection);
        GisLog.debug("oaIdForHW service unBind");
    }

    /**
     * 读取华为oaid_接口返回。
     */
    final void readHwResult() {
        // service must already hold a proxy built from the bound Binder. An exception from either
        // transaction skips the remaining steps, so fetched stays false and getOaid keeps
        // returning null.
        try {
            hwOaid = service.getId();
            trackLimited = service.isTrackLimited();
            hwidVersion = getHwidVersion();
            fetched = true;
            GisLog.debug("get oaIdForHW result>> oaIdForHW:" + hwOaid + "  isTrackLimited:" + trackLimited + "  hwidVersion:" + hwidVersion);
        } catch (Throwable e) {
            GisLog.log(e);
        }
    }

    /**
     * 获取华为id版本号。
     */
    private String getHwidVersion() {
        // Returns "" when the package is not installed or the lookup fails.
        String hwidVer = "";

        try {
            PackageManager pkgManager = context.getPackageManager();
            PackageInfo pkgInfo = pkgManager.getPackageInfo("com.huawei.hwid", 0);
            hwidVer = pkgInfo.versionName;
        } catch (Throwable e) {
            GisLog.log(e);
        }

        return hwidVer;
    }

    /**
     * Talks to the remote service with raw Parcels instead of generated AIDL code. Each call
     * writes the interface token, sends one transaction code, lets readException rethrow any error
     * the service reported, then reads the reply. Both Parcels are recycled in finally, so a
     * failing call does not leak them.
     */
    static class OpenDeviceProxy {

        private IBinder remote;

        OpenDeviceProxy(IBinder remote) {
            this.remote = remote;
        }

        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }

        public boolean isTrackLimited() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            boolean limited;
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                remote.transact(2, data, reply, 0);
                reply.readException();
                // The reply is an int flag: any nonzero value, such as 1, means true, and 0 means
                // false.
                limited = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return limited;
        }

    }

    // ==========================VIVO==================================

    private String getVivoOaid(Context context) {
        // Exceptions from the query itself are not caught here and reach requestOaid. A null
        // cursor returns null without setting fetched.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                null, null, null, null
        );
        if (cursor == null) {
            return null;
        }
        String vivoOaid;
        try {
            // Any exception while reading the row, for example when the cursor has no row, is
            // caught, and null is returned with fetched left false.
            cursor.moveToFirst();

            vivoOaid = cursor.getString(cursor.getColumnIndex("value"));
            fetched = true;
            return vivoOaid;
        } catch (Throwable e) {
            GisLog.log(e);
        } finally {
            // close gets its own try so that a failure while closing cannot replace the value
            // already being returned.
            try {
                cursor.close();
            } catch (Throwable e) {
                GisLog.log(e);
            }
        }

        return null;
    }

    // ==============================================================

    public String getOaid() {
        // Because fetched is shared, vendor alone decides which cached field is returned. Before
        // any successful read, or for vendor 0, the result is null.
        try {
            if (fetched) {
                switch (vendor) {
                    case 1: { // xiaomi
                        return xiaomiOaid;
                    }
                    case 2: { // huawei
                        return hwOaid;
                    }
                    case 3: { // vivo
                        return vivoOaid;
                    }
                }
            }
        } catch (Throwable e) {
            GisLog.log(e);
        }

        return null;
    }

    /**
     * Receives no data; implementers read the value through getOaid.
     */
    public interface OaidCallback {
        void onComplete();
    }

    public interface MsaInitListener {
        /**
         * When initMsa fails on its own, supported is false and msaId is null.
         */
        void onResult(boolean supported, String msaId);
    }

}
