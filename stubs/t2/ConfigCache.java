/* Stand-in for Firebase Remote Config: holds one container (fetched, activated or defaults) in memory. */
package t2;

import b2.q_2;

public final class ConfigCache {
    public volatile f_2 current;

    public final q_2 b() {
        return q_2.forResult(current);
    }
}
