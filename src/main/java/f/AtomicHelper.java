/*
 * Abstracts the atomic writes that SettableFuture makes on its value, on its listener and waiter
 * stacks and on waiter nodes. This lets one implementation use field updaters and another use
 * synchronisation. The constructor does not read its marker argument.
 */
package f;

import future.core.Waiter;
import future.core.Listener;
import future.core.SettableFuture;

/**
 * Updates the fields of a future and of its waiters atomically.
 */
public abstract class AtomicHelper {
    public AtomicHelper(c0.a_2 marker) {
    }

    /** Sets the next node of a waiter. */
    public abstract void putNext(Waiter waiter, Waiter next);

    /** Sets the thread of a waiter. */
    public abstract void putThread(Waiter waiter, Thread newValue);

    /** Compares and sets the waiters of a future. */
    public abstract boolean casWaiters(SettableFuture future, Waiter expect, Waiter update);

    /** Compares and sets the listeners of a future. */
    public abstract boolean casListeners(SettableFuture future, Listener expect, Listener update);

    /** Compares and sets the value of a future. */
    public abstract boolean casValue(SettableFuture future, Object expect, Object update);
}
