/* Stand-in for Firebase Remote Config: the Remote Config of the app. */
package s2;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class c_2 {
    public final Executor b = Executors.newSingleThreadExecutor();
    public final t2.j_2 e;
    public final t2.k_2 f;

    public c_2(Context context) {
        e = new t2.j_2(context, b);
        f = new t2.k_2(b);
    }
}
