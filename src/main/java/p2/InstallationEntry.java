/*
 * Holds one immutable installation record, so every change, such as registering or fetching a
 * token, builds a new entry. Missing parts are null, and records built without an auth token carry
 * an expiresAt of 0.
 */
package p2;

/**
 * An installation: its id, status, refresh token, auth token and the auth token's expiry (epoch
 * milliseconds).
 */
public final class InstallationEntry {
    public final String fid;
    public final RegistrationStatus status;
    public final String refreshToken;
    public final String authToken;
    public final long expiresAt;

    public InstallationEntry(String fid, RegistrationStatus status, String refreshToken, String authToken, long expiresAt) {
        this.fid = fid;
        this.status = status;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.expiresAt = expiresAt;
    }
}
