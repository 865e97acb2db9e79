/*
 * A Throwable built from a message alone, with no cause.
 */
package f;

/**
 * The cause of a future that failed while it was being finished.
 */
public final class CompletionFailure extends Throwable {
    public CompletionFailure(String message, int kind) {
        super(message);
    }
}
