package dispatch;

/**
 * A dispatcher backed by a pool of threads.
 */
public abstract class ExecutorDispatcher extends Dispatcher {
}
