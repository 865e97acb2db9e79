/*
 * Connects to the remote IClientTelemetryService through the base class i_2, answering its hooks
 * with the fixed service descriptor, start action, feature array and flag. n puts the "api" value
 * from the options into the bundle, and j turns the returned binder into a TelemetryServiceProxy.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import m1.f_2;
import m1.i_2;
import m1.o_2;

public final class TelemetryServiceClient extends i_2 {
    public final o_2 options;

    public TelemetryServiceClient(final Context context, final Looper looper, final f_2 settings, final o_2 options, final l1.d_2 connectedListener, final l1.i_2 failedListener) {
        super(context, looper, 270, settings, connectedListener, failedListener);
        this.options = options;
    }

    @Override
    public final String q() {
        // Must match the descriptor used in j and by TelemetryServiceProxy, or the local-interface
        // lookup would never match.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final j1.d_2[] l() {
        return r1.a_2.O;
    }

    @Override
    public final int h() {
        return 203400000;
    }

    @Override
    public final boolean s() {
        return true;
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final Bundle n() {
        final o_2 options = this.options;
        // Throws NullPointerException when options is null, before any bundle is built.
        options.getClass();
        final Bundle bundle = new Bundle();
        final String api = options.b;
        // A null api yields an empty bundle rather than a null entry.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final IInterface j(final IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            telemetryServiceProxy = null;
        }
        else {
            final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            // An existing local TelemetryServiceProxy is reused; any other binder, including one
            // in another process, gets a new proxy wrapper.
            if (queryLocalInterface instanceof TelemetryServiceProxy) {
                telemetryServiceProxy = (TelemetryServiceProxy)queryLocalInterface;
            }
            else {
                telemetryServiceProxy = new TelemetryServiceProxy(iBinder);
            }
        }
        return telemetryServiceProxy;
    }
}
