/* Stand-in for Play services: the version of the running platform. */
package com.google.android.gms.internal.ads;

import android.os.Build;

public final class j9 {
    public static int h() {
        return Build.VERSION.SDK_INT;
    }
}
