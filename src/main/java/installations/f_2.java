package installations;

/**
 * The installations backend refused a request or could not be reached.
 */
public final class f_2 extends Exception {
    public f_2() {
        super("Firebase Installations Service is unavailable. Please try again later.");
    }

    public f_2(Throwable cause) {
        super("Firebase Installations Service is unavailable. Please try again later.", cause);
    }
}
