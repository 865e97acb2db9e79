/* Stand-in for Firebase Remote Config: the component that holds the default Remote Config. */
package s2;

import android.content.Context;

public final class k_2 {
    public final Context context;
    private c_2 config;

    public k_2(Context context) {
        this.context = context;
    }

    public final synchronized c_2 c() {
        if (config == null) {
            config = new c_2(context);
        }
        return config;
    }
}
