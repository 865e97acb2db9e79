/* Stand-in for the Play services client API: the options of the telemetry API; b the api key. */
package m1;

public final class o_2 {
    public static final o_2 c = new o_2(null);

    public final String b;

    public o_2(String b) {
        this.b = b;
    }
}
