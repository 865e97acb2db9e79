package future.core;

import future.core.h_2;

/**
 * A node in the list of threads waiting on a future.
 */
public final class Waiter {

  /**
   * Shared marker node that has no thread.
   */
  public static final Waiter NONE = new Waiter(0);

  public volatile Waiter next;
  public volatile Thread waiterThread;

  public Waiter() {
    // Records the calling thread through the current helper.
    h_2.n.n(this, Thread.currentThread());
  }

  // creates a node without a waiting thread
  public Waiter(int placeholder) {}
}
