/*
 * Provides one shared ExecutionContext with no state through instance, and the private constructor
 * keeps it the only one.
 */
package context;

/**
 * The context of a dispatch that carries nothing.
 */
public final class EmptyContext implements ExecutionContext {
    public static final EmptyContext instance = new EmptyContext();

    private EmptyContext() {
    }
}
