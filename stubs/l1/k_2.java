/* Stand-in for the Play services client API: a call to a service (a features, d the remote call) and its builder. */
package l1;

public final class k_2 {
    public Object a;
    public boolean b;
    public int c;
    public u.n_2 d;

    public k_2() {
    }

    public k_2(k_2 builder, j1.d_2[] a, boolean b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = builder.d;
    }
}
