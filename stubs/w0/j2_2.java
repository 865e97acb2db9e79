/* Stand-in for the Google Mobile Ads SDK: the shared settings manager that onCreate sets up. */
package w0;

import android.content.Context;

public final class j2_2 {
    private static j2_2 instance;

    public final Object a = new Object();
    // initializing, initialized
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public SettingsClient f;
    public final p0.r_2 g = new p0.r_2();

    public static synchronized j2_2 b() {
        if (instance == null) {
            instance = new j2_2();
        }
        return instance;
    }

    /** Makes the settings client once. */
    public final void a(Context context) {
        if (f == null) {
            f = new SettingsClient(context.getApplicationContext());
        }
    }

    /** Ends the initialization. */
    public final void d(Context context) {
        a(context);
        synchronized (a) {
            c = false;
            d = true;
        }
    }
}
