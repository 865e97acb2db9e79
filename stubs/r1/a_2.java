/* Stand-in for the Play services client API: the telemetry feature N, and O the features of the service. */
package r1;

import j1.d_2;

public final class a_2 {
    public static final d_2 N = new d_2("CLIENT_TELEMETRY", 1L);
    public static final d_2[] O = {N};
}
