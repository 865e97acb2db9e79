/*
 * Implements a future whose state lives in three volatile fields, all changed through
 * ATOMIC_HELPER: value, a stack of waiting readers and a stack of listeners. A null value means
 * unset, and a ValueSetter means setFuture is waiting on a source. A final value is a result, NULL
 * for a null result, or a Failure. complete runs after the final value is stored, as setFuture
 * shows, and swaps the stacks for Waiter.NONE and Listener.TOMBSTONE; this is how get and
 * addListener learn that the future is done.
 */
package future.core;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A future whose value can be set from another future: the value is a ValueSetter while it waits
 * for its source.
 */
public class SettableFuture implements c2.ListenableFuture {
    public static final f.AtomicHelper ATOMIC_HELPER;
    // the value of a future set to null
    private static final Object NULL = new Object();

    static {
        f.AtomicHelper helper;
        // If the field updaters cannot be made, any RuntimeException or Error falls back to a
        // synchronised helper, so the class still loads.
        try {
            helper = new UpdaterAtomicHelper(
                    AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "waiterThread"),
                    AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
                    AtomicReferenceFieldUpdater.newUpdater(SettableFuture.class, Waiter.class, "waiters"),
                    AtomicReferenceFieldUpdater.newUpdater(SettableFuture.class, Listener.class, "listeners"),
                    AtomicReferenceFieldUpdater.newUpdater(SettableFuture.class, Object.class, "value"));
        } catch (RuntimeException | Error e) {
            helper = new SynchronizedAtomicHelper();
        }
        ATOMIC_HELPER = helper;
    }

    public volatile Object value;
    public volatile Listener listeners;
    public volatile Waiter waiters;

    /** The outcome of a finished source: its value, or a Failure with its cause. */
    public static Object getFutureValue(c2.ListenableFuture source) {
        // A SettableFuture's raw value is returned without calling get, NULL or a Failure
        // included.
        if (source instanceof SettableFuture) {
            return ((SettableFuture) source).value;
        }
        try {
            // get blocks until the source is done. A null result becomes NULL so it is not
            // mistaken for an unset value, and an ExecutionException becomes a Failure of its
            // cause.
            Object value = source.get();
            return value == null ? NULL : value;
        } catch (ExecutionException e) {
            return new Failure(e.getCause());
        } catch (Throwable e) {
            return new Failure(e);
        }
    }

    /** Completes the future: wakes every waiting thread, then runs each listener on its executor. */
    public static void complete(SettableFuture future) {
        Waiter waiters;
        // Taking the whole stack in one swap to NONE also makes any later get skip parking.
        do {
            waiters = future.waiters;
        } while (!ATOMIC_HELPER.casWaiters(future, waiters, Waiter.NONE));
        for (Waiter waiter = waiters; waiter != null; waiter = waiter.next) {
            Thread thread = waiter.waiterThread;
            if (thread != null) {
                ATOMIC_HELPER.putThread(waiter, null);
                LockSupport.unpark(thread);
            }
        }
        Listener listeners;
        // TOMBSTONE makes any later addListener run its task at once.
        do {
            listeners = future.listeners;
        } while (!ATOMIC_HELPER.casListeners(future, listeners, Listener.TOMBSTONE));
        // the stack holds the newest first: run them in the order they were added
        Listener ordered = null;
        // Example: listeners added as A, B, C sit on the stack as C, B, A and come out of this
        // loop as A, B, C.
        while (listeners != null) {
            Listener next = listeners.next;
            listeners.next = ordered;
            ordered = listeners;
            listeners = next;
        }
        for (; ordered != null; ordered = ordered.next) {
            execute(ordered.task, ordered.executor);
        }
    }

    private static void execute(Runnable task, Executor executor) {
        // A RuntimeException from one executor is logged, so the other listeners still run.
        try {
            executor.execute(task);
        } catch (RuntimeException e) {
            Logger.getLogger(SettableFuture.class.getName()).log(Level.SEVERE, "RuntimeException while executing runnable " + task + " with executor " + executor, e);
        }
    }

    private static boolean isDone(Object value) {
        // Any value other than null or a ValueSetter is final, NULL and Failure included.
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
        Object value = this.value;
        if (isDone(value)) return outcome(value);
        Waiter old = waiters;
        // NONE means complete has already run, so the value is final and is read without parking.
        if (old != Waiter.NONE) {
            Waiter node = new Waiter();
            do {
                // A failed swap means the stack changed, so the head is read again and the push
                // retried until it succeeds or NONE appears.
                ATOMIC_HELPER.putNext(node, old);
                if (ATOMIC_HELPER.casWaiters(this, old, node)) {
                    while (true) {
                        // park may return spuriously, so the value is checked after every return.
                        LockSupport.park(this);
                        if (Thread.interrupted()) {
                            // complete skips a node whose thread is cleared, so it will not unpark
                            // a reader that has already left.
                            ATOMIC_HELPER.putThread(node, null);
                            throw new InterruptedException();
                        }
                        value = this.value;
                        if (isDone(value)) return outcome(value);
                    }
                }
                old = waiters;
            } while (old != Waiter.NONE);
        }
        return outcome(this.value);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Listener old = listeners;
        // As in get, a TOMBSTONE seen here or after a lost swap means the future is done, and the
        // listener runs at once.
        if (old != Listener.TOMBSTONE) {
            Listener node = new Listener(listener, executor);
            do {
                node.next = old;
                if (ATOMIC_HELPER.casListeners(this, old, node)) return;
                old = listeners;
            } while (old != Listener.TOMBSTONE);
        }
        execute(listener, executor);
    }

    /** Makes the outcome of source this future's own; false when a value is already set. */
    public boolean setFuture(c2.ListenableFuture source) {
        // Any non-null value refuses a second source, whether it is final or a pending
        // ValueSetter.
        if (value != null) return false;
        ValueSetter setter = new ValueSetter(this, source);
        if (!ATOMIC_HELPER.casValue(this, null, setter)) return false;
        try {
            // Runnable::run runs the setter on the thread that completes the source.
            source.addListener(setter, Runnable::run);
        } catch (Throwable e) {
            // If registering throws, the future fails with that throwable, or with the shared
            // Failure.FAILURE when building a Failure throws too. The swap from setter succeeds
            // only while the setter is still in place.
            Failure failure;
            try {
                failure = new Failure(e);
            } catch (Throwable oom) {
                failure = Failure.FAILURE;
            }
            if (ATOMIC_HELPER.casValue(this, setter, failure)) complete(this);
        }
        return true;
    }
}
