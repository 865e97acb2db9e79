package support;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A lock-free queue of tasks, shared by the threads of a scheduler.
 */
public class BaseItem extends ConcurrentLinkedQueue<Object> {
}
