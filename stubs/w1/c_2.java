/* Stand-in for the Play services client API: a Handler on a looper. */
package w1;

import android.os.Handler;
import android.os.Looper;

public final class c_2 extends Handler {
    public c_2(Looper looper) {
        super(looper);
    }
}
