/* Stand-in for Firebase Remote Config: a parameter's value, j its source (0 none, 1 default, 2 remote). */
package com.google.android.gms.internal.ads;

public final class dn0 {
    public final int j;
    public final Object k;

    public dn0(int j, int type, Object k) {
        this.j = j;
        this.k = k;
    }
}
