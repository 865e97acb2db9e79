/* Stand-in for Firebase Remote Config: reads parameters from the activated and default containers. */
package t2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class k_2 {
    public final Set a = new HashSet();
    public final Executor b;
    public final ConfigCache c = new ConfigCache();
    public final ConfigCache d = new ConfigCache();

    public k_2(Executor b) {
        this.b = b;
    }

    public static f_2 b(ConfigCache cache) {
        return cache.current;
    }
}
