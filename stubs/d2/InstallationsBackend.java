/*
 * Stand-in for the Firebase installations backend, in this process: registers installation ids and
 * issues refresh and auth tokens with an expiry; refuses a malformed id; forgets an id when told.
 */
package d2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class InstallationsBackend {
    public static final long TOKEN_LIFETIME_MILLIS = 7 * 24 * 3600 * 1000L;
    private static final Map<String, String> refreshTokens = new HashMap<>();
    // false answers every request as a network failure would
    public static volatile boolean reachable = true;

    /** Registers an id: {refresh token, auth token, expiry}, or null when the id is malformed. */
    public static synchronized String[] register(String fid) throws IOException {
        check();
        if (fid == null || !fid.matches("[cdef][A-Za-z0-9_-]{21}")) return null;
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(fid, refreshToken);
        // Tokens here are random UUIDs and the expiry is an absolute time in milliseconds, where
        // the Firebase installations service answers a JWT and a lifetime in seconds.
        return new String[] {refreshToken, UUID.randomUUID().toString(), expiry()};
    }

    /** A new auth token: {auth token, expiry}, or null when the id or its refresh token is unknown. */
    public static synchronized String[] generateAuthToken(String fid, String refreshToken) throws IOException {
        check();
        if (refreshToken == null || !refreshToken.equals(refreshTokens.get(fid))) return null;
        return new String[] {UUID.randomUUID().toString(), expiry()};
    }

    public static synchronized void forget(String fid) {
        refreshTokens.remove(fid);
    }

    private static void check() throws IOException {
        if (!reachable) throw new IOException("The installations backend can't be reached");
    }

    private static String expiry() {
        return Long.toString(System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
    }
}
