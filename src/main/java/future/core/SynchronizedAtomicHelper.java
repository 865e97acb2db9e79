package future.core;

import future.core.c_2;
import future.core.h_2;

/**
 * Updates the fields of a future and of its waiters using regular synchronization.
 */
public final class SynchronizedAtomicHelper extends f.b_2 {
  /**
   * All updates lock on the future itself, so they exclude each other.
   */
  public SynchronizedAtomicHelper() {
    super((c0.a_2) null);
  }

  @Override
  public final void l(Waiter waiter, Waiter next) {
    // Plain writes; the fields are volatile.
    waiter.next = next;
  }

  @Override
  public final void n(Waiter waiter, Thread newValue) {
    waiter.waiterThread = newValue;
  }

  @Override
  public final boolean g(h_2 future, Waiter expect, Waiter update) {
    synchronized (future) {
      // k holds the waiters, j the listeners and i the value.
      if (future.k == expect) {
        future.k = update;
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean c(h_2 future, c_2 expect, c_2 update) {
    synchronized (future) {
      if (future.j == expect) {
        future.j = update;
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean e(h_2 future, Object expect, Object update) {
    synchronized (future) {
      if (future.i == expect) {
        future.i = update;
        return true;
      }
      return false;
    }
  }
}
