/* Stand-in for the Google Mobile Ads SDK: its log. */
package y0;

import android.util.Log;

public final class i0_2 {
    private static final String TAG = "Ads";

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void k(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void e(String message) {
        Log.d(TAG, message);
    }
}
