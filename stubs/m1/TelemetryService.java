/* Stand-in for the Play services telemetry service: a Binder that reads each logged TelemetryData and keeps it. */
package m1;

import android.os.Binder;
import android.os.Parcel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TelemetryService extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    public final List<n_2> received = new CopyOnWriteArrayList<>();

    public TelemetryService() {
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) return false;
        data.enforceInterface(DESCRIPTOR);
        if (data.readInt() != 0) received.add(n_2.CREATOR.createFromParcel(data));
        return true;
    }
}
