package p2;

/**
 * An installation: its id, status, refresh token, auth token and the auth token's expiry (epoch
 * milliseconds).
 */
public final class a_2 {
    public final String a;
    public final c_2 b;
    public final String c;
    public final String d;
    public final long e;

    public a_2(String a, c_2 b, String c, String d, long e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
