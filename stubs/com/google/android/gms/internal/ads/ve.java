/* Stand-in for the Google Mobile Ads SDK: the flags, and the reader of their values. */
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ve {
    public static final uf g9 = new uf(Boolean.FALSE);

    /** Loads the flags; the stand-in keeps their defaults. */
    public static void a(Context context) {
    }

    public final Object a(uf flag) {
        return flag.m();
    }
}
