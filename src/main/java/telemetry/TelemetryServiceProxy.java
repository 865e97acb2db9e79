/*
 * Wraps a service binder under the IClientTelemetryService descriptor, the same string
 * TelemetryServiceClient.j looks up.
 */
package telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.ha;

public final class TelemetryServiceProxy extends ha {
    public TelemetryServiceProxy(final IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 1);
    }
}
