/* Stand-in for the Play services client API: a feature of a service, by name and version. */
package j1;

public final class d_2 {
    public final String a;
    public final long b;

    public d_2(String a, long b) {
        this.a = a;
        this.b = b;
    }
}
