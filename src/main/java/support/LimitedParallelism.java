/*
 * Caps how many drain loops run at once on the wrapped dispatcher, counting them in running. Each
 * queued Runnable is run by whichever loop polls it next.
 */
package support;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import context.ExecutionContext;
import dispatch.DispatchUtils;
import dispatch.Dispatcher;

/**
 * Runs at most parallelism tasks at once on the dispatcher it wraps; the others wait in a queue.
 */
public final class LimitedParallelism extends Dispatcher {
    public final Dispatcher dispatcher;
    public final int parallelism;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private final AtomicInteger running = new AtomicInteger();

    public LimitedParallelism(Dispatcher dispatcher, int parallelism) {
        DispatchUtils.checkParallelism(parallelism);
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(final ExecutionContext context, Runnable runnable) {
        // The task is queued before a slot is reserved, so either this call starts a loop or a
        // running loop will find the task.
        queue.add(runnable);
        if (tryAllocate()) {
            dispatcher.dispatch(context, new Runnable() {
                @Override
                public void run() {
                    drain();
                }
            });
        }
    }

    private boolean tryAllocate() {
        while (true) {
            int count = running.get();
            if (count >= parallelism) return false;
            if (running.compareAndSet(count, count + 1)) return true;
        }
    }

    // runs queued tasks until the queue is empty, then gives its place back
    private void drain() {
        do {
            Runnable next;
            while ((next = queue.poll()) != null) {
                try {
                    next.run();
                } catch (Throwable e) {
                    // A failing task goes to the current thread's handler, and the loop continues.
                    Thread thread = Thread.currentThread();
                    thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
                }
            }
            // The queue is checked again after the slot is released. Example: with parallelism 1,
            // a loop polls null, another thread queues B and fails tryAllocate, then the decrement
            // frees the slot and this loop reclaims it for B.
            running.decrementAndGet();
        } while (!queue.isEmpty() && tryAllocate());
    }
}
