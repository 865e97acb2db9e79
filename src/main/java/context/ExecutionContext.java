package context;

/**
 * The context that a dispatch carries.
 */
public interface ExecutionContext {
}
