/* Stand-in for the Google Mobile Ads SDK: a flag with its value. */
package com.google.android.gms.internal.ads;

public final class uf {
    public static final uf a = new uf(Boolean.FALSE);
    public static final uf b = new uf(Boolean.FALSE);

    public final Object value;

    public uf(Object value) {
        this.value = value;
    }

    public final Object m() {
        return value;
    }
}
