/*
 * Stores an int kind and builds TelemetryServiceClient instances. The method a passes each of its
 * arguments unchanged to the client's constructor and adds nothing of its own.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import m1.f_2;
import m1.o_2;

/**
 * Builds the TelemetryServiceClient of the telemetry API.
 */
public final class ClientBuilder {
    public final int kind;

    public ClientBuilder(final int kind) {
        this.kind = kind;
    }

    public final TelemetryServiceClient a(final Context context, final Looper looper, final f_2 settings, final o_2 options, final l1.d_2 connectedListener, final l1.i_2 failedListener) {
        return new TelemetryServiceClient(context, looper, settings, options, connectedListener, failedListener);
    }
}
