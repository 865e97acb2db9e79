package f;

/**
 * The cause of a future that failed while it was being finished.
 */
public final class d_2 extends Throwable {
    public d_2(String message, int kind) {
        super(message);
    }
}
