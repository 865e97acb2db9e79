/* Stand-in for the Google Mobile Ads SDK: the request configuration as sent to the settings client. */
package w0;

public final class u2_2 {
    public final int a;
    public final int b;

    public u2_2(p0.r_2 configuration) {
        a = configuration.a;
        b = configuration.b;
    }
}
