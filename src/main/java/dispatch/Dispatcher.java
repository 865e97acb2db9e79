/*
 * A subclass decides where a Runnable given with its context runs.
 */
package dispatch;

import context.ExecutionContext;

/**
 * Runs blocks of work somewhere else than on the calling thread.
 */
public abstract class Dispatcher {
    public abstract void dispatch(ExecutionContext context, Runnable runnable);
}
