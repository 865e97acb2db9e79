/*
 * Shares one instance whose version() returns j9.h() on every call without caching it.
 */
package version;

import com.google.android.gms.internal.ads.j9;

public final class VersionProvider {
    public static final VersionProvider instance;

    static {
        instance = new VersionProvider();
    }

    public final int version() {
        return j9.h();
    }
}
