package vendor;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.UUID;

/**
 * Stand-in for the huawei/honor id service's binder (com.huawei.hwid, OPENIDS_SERVICE): answers
 * transaction 1 with the OAID, made once, and 2 with whether ad tracking is limited.
 */
public class HwOpenIdsBinder extends Binder {
    public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    /**
     * A new random UUID each time the class loads, where the real service returns the device's
     * lasting OAID.
     */
    public static final String OAID = UUID.randomUUID().toString();

    private final boolean trackLimited;

    public HwOpenIdsBinder(boolean trackLimited) {
        this.trackLimited = trackLimited;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(OAID);
        } else {
            reply.writeInt(trackLimited ? 1 : 0);
        }
        return true;
    }
}
