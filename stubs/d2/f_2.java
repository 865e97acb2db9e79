/* Stand-in for Firebase: the app, initialized at start by FirebaseInitProvider. */
package d2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class f_2 {
    private static volatile f_2 defaultApp;

    public final Context a;
    public final Components d;

    private f_2(Context context) {
        this.a = context;
        this.d = new Components(context);
    }

    /** Initializes the default app of this process. */
    public static f_2 e(Context context) {
        // A second call replaces the default app, where Firebase returns the one already made.
        defaultApp = new f_2(context.getApplicationContext());
        return defaultApp;
    }

    public static f_2 b() {
        f_2 app = defaultApp;
        if (app == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return app;
    }

    /** Checks that the app is usable; the stand-in's apps are never deleted. */
    public final void a() {
    }

    public static final class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        Components(Context context) {
            components.put(s2.k_2.class, new s2.k_2(context));
        }

        public final Object a(Class<?> type) {
            Object component = components.get(type);
            if (component == null) {
                throw new IllegalArgumentException("No component " + type.getName());
            }
            return component;
        }
    }
}
