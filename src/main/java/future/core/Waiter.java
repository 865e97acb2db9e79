package future.core;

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
    SettableFuture.ATOMIC_HELPER.putThread(this, Thread.currentThread());
  }

  // creates a node without a waiting thread
  public Waiter(int placeholder) {}
}
