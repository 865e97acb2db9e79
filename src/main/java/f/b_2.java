package f;

import future.core.Waiter;
import future.core.c_2;
import future.core.h_2;

/**
 * Updates the fields of a future and of its waiters atomically.
 */
public abstract class b_2 {
    public b_2(c0.a_2 marker) {
    }

    /** Sets the next node of a waiter. */
    public abstract void l(Waiter waiter, Waiter next);

    /** Sets the thread of a waiter. */
    public abstract void n(Waiter waiter, Thread newValue);

    /** Compares and sets the waiters of a future. */
    public abstract boolean g(h_2 future, Waiter expect, Waiter update);

    /** Compares and sets the listeners of a future. */
    public abstract boolean c(h_2 future, c_2 expect, c_2 update);

    /** Compares and sets the value of a future. */
    public abstract boolean e(h_2 future, Object expect, Object update);
}
