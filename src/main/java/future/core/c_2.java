package future.core;

import java.util.concurrent.Executor;

/**
 * A node in the stack of listeners of a future.
 */
public final class c_2 {
    // the head of the stack once the listeners have run
    public static final c_2 TOMBSTONE = new c_2(null, null);

    public final Runnable task;
    public final Executor executor;
    public c_2 next;

    public c_2(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
