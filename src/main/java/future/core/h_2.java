package future.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A future whose value can be set from another future: i holds the value (a ValueSetter while it
 * waits for its source), j the stack of listeners and k the stack of waiting threads.
 */
public class h_2 implements c2.a_2 {
    public static final f.b_2 n;
    // the value of a future set to null
    private static final Object NULL = new Object();

    static {
        f.b_2 helper;
        try {
            helper = new UpdaterAtomicHelper(
                    AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "waiterThread"),
                    AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
                    AtomicReferenceFieldUpdater.newUpdater(h_2.class, Waiter.class, "k"),
                    AtomicReferenceFieldUpdater.newUpdater(h_2.class, c_2.class, "j"),
                    AtomicReferenceFieldUpdater.newUpdater(h_2.class, Object.class, "i"));
        } catch (RuntimeException | Error e) {
            helper = new SynchronizedAtomicHelper();
        }
        n = helper;
    }

    public volatile Object i;
    public volatile c_2 j;
    public volatile Waiter k;

    /** The outcome of a finished source: its value, or a Failure with its cause. */
    public static Object f(c2.a_2 source) {
        if (source instanceof h_2) {
            return ((h_2) source).i;
        }
        try {
            Object value = source.get();
            return value == null ? NULL : value;
        } catch (ExecutionException e) {
            return new Failure(e.getCause());
        } catch (Throwable e) {
            return new Failure(e);
        }
    }

    /** Completes the future: wakes every waiting thread, then runs each listener on its executor. */
    public static void c(h_2 future) {
        Waiter waiters;
        do {
            waiters = future.k;
        } while (!n.g(future, waiters, Waiter.NONE));
        for (Waiter waiter = waiters; waiter != null; waiter = waiter.next) {
            Thread thread = waiter.waiterThread;
            if (thread != null) {
                n.n(waiter, null);
                LockSupport.unpark(thread);
            }
        }
        c_2 listeners;
        do {
            listeners = future.j;
        } while (!n.c(future, listeners, c_2.TOMBSTONE));
        // the stack holds the newest first: run them in the order they were added
        c_2 ordered = null;
        while (listeners != null) {
            c_2 next = listeners.next;
            listeners.next = ordered;
            ordered = listeners;
            listeners = next;
        }
        for (; ordered != null; ordered = ordered.next) {
            execute(ordered.task, ordered.executor);
        }
    }

    private static void execute(Runnable task, Executor executor) {
        try {
            executor.execute(task);
        } catch (RuntimeException e) {
            Logger.getLogger(h_2.class.getName()).log(Level.SEVERE, "RuntimeException while executing runnable " + task + " with executor " + executor, e);
        }
    }

    private static boolean isDone(Object value) {
        return value != null && !(value instanceof ValueSetter);
    }

    private static Object outcome(Object value) throws ExecutionException {
        if (value instanceof Failure) {
            throw new ExecutionException(((Failure) value).cause);
        }
        return value == NULL ? null : value;
    }

    /** Waits until the value is set. */
    @Override
    public Object get() throws InterruptedException, ExecutionException {
        if (Thread.interrupted()) throw new InterruptedException();
        Object value = i;
        if (isDone(value)) return outcome(value);
        Waiter old = k;
        if (old != Waiter.NONE) {
            Waiter node = new Waiter();
            do {
                n.l(node, old);
                if (n.g(this, old, node)) {
                    while (true) {
                        LockSupport.park(this);
                        if (Thread.interrupted()) {
                            n.n(node, null);
                            throw new InterruptedException();
                        }
                        value = i;
                        if (isDone(value)) return outcome(value);
                    }
                }
                old = k;
            } while (old != Waiter.NONE);
        }
        return outcome(i);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        c_2 old = j;
        if (old != c_2.TOMBSTONE) {
            c_2 node = new c_2(listener, executor);
            do {
                node.next = old;
                if (n.c(this, old, node)) return;
                old = j;
            } while (old != c_2.TOMBSTONE);
        }
        execute(listener, executor);
    }

    /** Makes the outcome of source this future's own; false when a value is already set. */
    public boolean setFuture(c2.a_2 source) {
        if (i != null) return false;
        ValueSetter setter = new ValueSetter(this, source);
        if (!n.e(this, null, setter)) return false;
        try {
            source.addListener(setter, Runnable::run);
        } catch (Throwable e) {
            Failure failure;
            try {
                failure = new Failure(e);
            } catch (Throwable oom) {
                failure = Failure.FAILURE;
            }
            if (n.e(this, setter, failure)) c(this);
        }
        return true;
    }
}
