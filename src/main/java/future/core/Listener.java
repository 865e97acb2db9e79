/*
 * Forms a singly linked stack of task and executor pairs. next is mutable because completion
 * reverses the stack in place, and TOMBSTONE marks a finished future.
 */
package future.core;

import java.util.concurrent.Executor;

/**
 * A node in the stack of listeners of a future.
 */
public final class Listener {
    // the head of the stack once the listeners have run
    public static final Listener TOMBSTONE = new Listener(null, null);

    public final Runnable task;
    public final Executor executor;
    public Listener next;

    public Listener(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
