/* Stand-in for the Google Mobile Ads SDK: holds the flag reader. */
package w0;

import com.google.android.gms.internal.ads.ve;

public final class r_2 {
    public static final r_2 d = new r_2();

    public final ve c = new ve();
}
