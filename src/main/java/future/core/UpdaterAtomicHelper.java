/*
 * Performs a future's compare-and-set updates through field updaters supplied by the caller: one
 * each for a waiter's thread and next link, and one each for a future's waiters, listeners and
 * value. Node fields are written with lazySet, which orders the write but does not force immediate
 * visibility. The three swap methods each loop over compareAndSet.
 */
package future.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Updates the fields of a future and of its waiters through {@link AtomicReferenceFieldUpdater} instances.
 */
public final class UpdaterAtomicHelper extends f.AtomicHelper {
  public final AtomicReferenceFieldUpdater waiterThreadUpdater;
  public final AtomicReferenceFieldUpdater waiterNextUpdater;
  public final AtomicReferenceFieldUpdater waiterFieldUpdater;
  public final AtomicReferenceFieldUpdater listenersUpdater;
  public final AtomicReferenceFieldUpdater valueUpdater;
  /**
   * The updaters are stored as given with no checks, and the superclass receives null.
   */
  public UpdaterAtomicHelper(
      AtomicReferenceFieldUpdater waiterThreadUpdater,
      AtomicReferenceFieldUpdater waiterNextUpdater,
      AtomicReferenceFieldUpdater waiterFieldUpdater,
      AtomicReferenceFieldUpdater listenersUpdater,
      AtomicReferenceFieldUpdater valueUpdater) {
    super(null);
    this.waiterThreadUpdater = waiterThreadUpdater;
    this.waiterNextUpdater = waiterNextUpdater;
    this.waiterFieldUpdater = waiterFieldUpdater;
    this.listenersUpdater = listenersUpdater;
    this.valueUpdater = valueUpdater;
  }

  @Override
  public final void putNext(Waiter waiter, Waiter next) {
    waiterNextUpdater.lazySet(waiter, next);
  }

  @Override
  public final void putThread(Waiter waiter, Thread newValue) {
    waiterThreadUpdater.lazySet(waiter, newValue);
  }

  // retries while the field still holds the expected value
  @Override
  public final boolean casWaiters(SettableFuture future, Waiter expect, Waiter update) {
    AtomicReferenceFieldUpdater updater;
    // A failed swap is retried only while the field still equals expect. For example, if another
    // thread has already replaced the waiters head, get returns a different node, and the method
    // returns false so the caller can re-read.
    do {
      updater = waiterFieldUpdater;
      if (updater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (updater.get(future) == expect);
    return false;
  }

  @Override
  public final boolean casListeners(SettableFuture future, Listener expect, Listener update) {
    AtomicReferenceFieldUpdater updater;
    do {
      updater = listenersUpdater;
      if (updater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (updater.get(future) == expect);
    return false;
  }

  @Override
  public final boolean casValue(SettableFuture future, Object expect, Object update) {
    AtomicReferenceFieldUpdater updater;
    do {
      updater = valueUpdater;
      if (updater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (updater.get(future) == expect);
    return false;
  }
}
