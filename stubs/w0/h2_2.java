/* Stand-in for the Google Mobile Ads SDK: initializes the settings manager on a background executor. */
package w0;

import android.content.Context;

public final class h2_2 implements Runnable {
    public final j2_2 manager;
    public final Context context;
    public final int mode;

    public h2_2(j2_2 manager, Context context, int mode) {
        this.manager = manager;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void run() {
        manager.d(context);
    }
}
