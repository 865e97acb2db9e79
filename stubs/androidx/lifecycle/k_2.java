/* Stand-in for the Play services client API: an API (name, client builder, client key); j holds a Handler. */
package androidx.lifecycle;

public final class k_2 {
    public final String a;
    public final telemetry.ClientBuilder b;
    public final m2.e_2 c;
    public Object j;

    public k_2(String a, telemetry.ClientBuilder b, m2.e_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
