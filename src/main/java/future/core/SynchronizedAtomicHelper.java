/*
 * Performs the compare-and-set updates a future needs by locking the future itself and comparing
 * by reference. Waiter links and threads are written directly, and because Waiter's next and
 * waiterThread fields are volatile, those plain writes become visible to other threads.
 */
package future.core;

/**
 * Updates the fields of a future and of its waiters using regular synchronization.
 */
public final class SynchronizedAtomicHelper extends f.AtomicHelper {
  public SynchronizedAtomicHelper() {
    super(null);
  }

  @Override
  public final void putNext(Waiter waiter, Waiter next) {
    waiter.next = next;
  }

  @Override
  public final void putThread(Waiter waiter, Thread newValue) {
    waiter.waiterThread = newValue;
  }

  @Override
  public final boolean casWaiters(SettableFuture future, Waiter expect, Waiter update) {
    // Each swap holds the future's monitor, so it is atomic only against other updates made
    // through this helper or code locking the same object.
    synchronized (future) {
      if (future.waiters == expect) {
        future.waiters = update;
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean casListeners(SettableFuture future, Listener expect, Listener update) {
    synchronized (future) {
      if (future.listeners == expect) {
        future.listeners = update;
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean casValue(SettableFuture future, Object expect, Object update) {
    synchronized (future) {
      if (future.value == expect) {
        future.value = update;
        return true;
      }
      return false;
    }
  }
}
