/*
 * Declares the static API descriptor named ClientTelemetry.API, built once from a ClientBuilder
 * and key; sendData wraps the given data in a call object and passes it with 2 to the inherited c.
 */
package telemetry;

import android.content.Context;

import androidx.lifecycle.k_2;

import b2.q_2;

import k1.f_2;

import m1.n_2;
import m1.o_2;

import m2.e_2;

public final class TelemetryClient extends f_2 {
    public static final k_2 API;

    static {
        final e_2 clientKey = new e_2(16);
        final ClientBuilder builder = new ClientBuilder(0);
        API = new k_2("ClientTelemetry.API", builder, clientKey);
    }

    public final q_2 sendData(final n_2 data) {
        final l1.k_2 builder = new l1.k_2();
        builder.a = new j1.d_2[] {
            r1.a_2.N
        };
        builder.b = false;
        builder.d = new u.n_2(4, data);
        // builder.c is never set in this method, so its initial value is copied into the call.
        final l1.k_2 call = new l1.k_2(builder, (j1.d_2[]) builder.a, builder.b, builder.c);
        return c(2, call);
    }

    public TelemetryClient(final Context context) {
        super(context, API, o_2.c, k1.e_2.b);
    }
}
