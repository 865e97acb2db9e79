/*
 * Fixed 128-slot ring buffer of tasks. Producer and consumer counters grow without bound and are
 * masked with 127 to find a slot. `offer` and `poll` work at the two ends, while `stealAt` lets
 * another thread take one given slot by compare-and-set without moving either counter. A separate
 * counter tracks how many buffered tasks have mode 1, and each removal path decrements it for such
 * tasks.
 */
package scheduler.io;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WorkQueue {
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater;
    public final AtomicReferenceArray buffer;
    /**
     * Number of mode-1 tasks in the buffer. `offer` increments it; `poll` and a blocking steal
     * decrement it.
     */
    private volatile int blockingTasksInBuffer;
    private volatile int consumerIndex;
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;

    static {
        lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
        producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
        consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
        blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
    }

    public WorkQueue() {
        this.buffer = new AtomicReferenceArray<>(128);
    }

    public final Task offer(Task task) {
        // the ring buffer is full, hand the task back to the caller
        if (producerIndexUpdater.get(this) - consumerIndexUpdater.get(this) == 127) {
            return task;
        }
        // The count rises before the slot is written, so for a moment it can exceed the tasks a
        // reader can see.
        if (task.taskContext.mode == 1) {
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        int index = producerIndexUpdater.get(this) & 127;
        // The slot may still hold a task that a consumer has claimed but not yet cleared, so the
        // producer yields until it is empty.
        while (this.buffer.get(index) != null) {
            Thread.yield();
        }
        // The task is stored before the producer counter moves, so a consumer that sees the new
        // count finds the slot filled.
        this.buffer.lazySet(index, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }

    public final Task poll() {
        while (true) {
            int consumer = consumerIndexUpdater.get(this);
            if (consumer - producerIndexUpdater.get(this) == 0) {
                return null;
            }
            int index = consumer & 127;
            // The compare-and-set claims this index; if another consumer moved the counter first,
            // the loop rereads it.
            if (!consumerIndexUpdater.compareAndSet(this, consumer, consumer + 1)) continue;
            Task task = (Task)this.buffer.getAndSet(index, null);
            // A null slot means a steal already took this task, so the loop moves on to the next
            // index.
            if (task == null) continue;
            if (task.taskContext.mode == 1) {
                blockingTasksInBufferUpdater.decrementAndGet(this);
            }
            return task;
        }
    }

    public final Task stealAt(int position, boolean blocking) {
        int index = position & 127;
        AtomicReferenceArray buffer = this.buffer;
        Task task = (Task)buffer.get(index);
        if (task != null) {
            int mode = task.taskContext.mode;
            boolean removed = false;
            // Only a task whose mode-1 status matches `blocking` is taken. The compare-and-set is
            // retried while the slot still holds the same task; if another thread removed it
            // first, null is returned. The counters are left unchanged, so a later `poll` finds
            // the slot empty and skips it.
            if (mode == 1 == blocking) {
                do {
                    if (buffer.compareAndSet(index, task, null)) {
                        removed = true;
                        break;
                    }
                } while (buffer.get(index) == task);
                if (removed) {
                    if (blocking) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return task;
                }
                return null;
            }
        }
        return null;
    }
}
