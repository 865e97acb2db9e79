/* Stand-in for Firebase Remote Config: the fetch handler, with its metadata and the fetched container. */
package t2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class j_2 {
    /** Default minimum fetch interval, in seconds: 12 hours. */
    public static final long i = 43200L;

    public final Executor c;
    public final ConfigCache e = new ConfigCache();
    public final Metadata g;
    public final Map<String, String> h = new HashMap<>();

    public j_2(Context context, Executor c) {
        this.c = c;
        this.g = new Metadata(context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE));
    }

    public static final class Metadata {
        public final SharedPreferences a;

        public Metadata(SharedPreferences a) {
            this.a = a;
        }
    }
}
