/* Stand-in for the Google Mobile Ads SDK: the adapter creator handed to the settings client. */
package com.google.android.gms.internal.ads;

public final class ml {
}
