/* Stand-in for the Google Mobile Ads SDK: sizes an anchored adaptive banner. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import p0.h_2;

public final class fs {
    /** A banner of the given width in dp, for orientation 1 (portrait) or 2 (landscape). */
    public static h_2 e(Context context, int width, int orientation) {
        // Unlike the SDK, heights here may fall below 50dp.
        int height = orientation == 1 ? width / 7 : width / 14;
        return new h_2(width, Math.max(32, Math.min(90, height)));
    }
}
