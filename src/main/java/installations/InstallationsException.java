/*
 * Carries one fixed message, with or without a cause. register and fetchAuthToken wrap an
 * IOException from the backend in it.
 */
package installations;

/**
 * The installations backend refused a request or could not be reached.
 */
public final class InstallationsException extends Exception {
    public InstallationsException() {
        super("Firebase Installations Service is unavailable. Please try again later.");
    }

    public InstallationsException(Throwable cause) {
        super("Firebase Installations Service is unavailable. Please try again later.", cause);
    }
}
