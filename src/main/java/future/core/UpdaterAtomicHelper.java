package future.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import future.core.c_2;
import future.core.h_2;

/**
 * Updates the fields of a future and of its waiters through {@link AtomicReferenceFieldUpdater} instances.
 */
public final class UpdaterAtomicHelper extends f.b_2 {
  public final AtomicReferenceFieldUpdater waiterThreadUpdater;
  public final AtomicReferenceFieldUpdater waiterNextUpdater;
  public final AtomicReferenceFieldUpdater waiterFieldUpdater;
  public final AtomicReferenceFieldUpdater listenersUpdater;
  public final AtomicReferenceFieldUpdater valueUpdater;
  public UpdaterAtomicHelper(
      AtomicReferenceFieldUpdater waiterThreadUpdater,
      AtomicReferenceFieldUpdater waiterNextUpdater,
      AtomicReferenceFieldUpdater waiterFieldUpdater,
      AtomicReferenceFieldUpdater listenersUpdater,
      AtomicReferenceFieldUpdater valueUpdater) {
    // Every field update goes through the five updaters held here.
    super((c0.a_2) null);
    this.waiterThreadUpdater = waiterThreadUpdater;
    this.waiterNextUpdater = waiterNextUpdater;
    this.waiterFieldUpdater = waiterFieldUpdater;
    this.listenersUpdater = listenersUpdater;
    this.valueUpdater = valueUpdater;
  }

  @Override
  public final void l(Waiter waiter, Waiter next) {
    // lazySet is an ordered write that is not made visible to other threads at once.
    waiterNextUpdater.lazySet(waiter, next);
  }

  @Override
  public final void n(Waiter waiter, Thread newValue) {
    waiterThreadUpdater.lazySet(waiter, newValue);
  }

  // retries while the field still holds the expected value
  @Override
  public final boolean g(h_2 future, Waiter expect, Waiter update) {
    AtomicReferenceFieldUpdater updater;
    do {
      updater = waiterFieldUpdater;
      if (updater.compareAndSet(future, expect, update)) {
        return true;
      }
    } while (updater.get(future) == expect);
    return false;
  }

  @Override
  public final boolean c(h_2 future, c_2 expect, c_2 update) {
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
  public final boolean e(h_2 future, Object expect, Object update) {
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
