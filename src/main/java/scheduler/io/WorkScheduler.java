/*
 * Runs submitted Runnables on daemon worker threads. A worker takes work from its own WorkQueue
 * first, then from globalQueue, then by stealing from other workers' queues. After placing a task,
 * submit signals: it wakes an idle worker if there is one, or else starts a new worker while the
 * count in state is below the limit. Workers wait on the idle deque and end once keepAliveTime
 * passes without a wake-up.
 */
package scheduler.io;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import task.TaskKind;

/**
 * A pool of worker threads, each with its own WorkQueue, sharing a LimitedDispatcher queue for what
 * does not fit there. Blocking tasks may start threads up to maxPoolSize, others up to corePoolSize;
 * an idle worker ends after keepAliveTime milliseconds.
 */
public final class WorkScheduler {
    // the number of worker threads created and not yet ended
    public static final AtomicLongFieldUpdater stateUpdater = AtomicLongFieldUpdater.newUpdater(WorkScheduler.class, "state");

    public final int corePoolSize;
    public final int maxPoolSize;
    public final long keepAliveTime;
    public final String name;
    public final LimitedDispatcher globalQueue = new LimitedDispatcher();
    private final CopyOnWriteArrayList<Worker> workers = new CopyOnWriteArrayList<>();
    private final ConcurrentLinkedDeque<Worker> idle = new ConcurrentLinkedDeque<>();
    private volatile long state;

    public WorkScheduler(int corePoolSize, int maxPoolSize, long keepAliveTime, String name) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveTime = keepAliveTime;
        this.name = name;
    }

    public final void submit(Runnable runnable, TaskKind kind, boolean tailDispatch) {
        Task task = new RunnableTask(runnable, System.nanoTime(), kind);
        Thread current = Thread.currentThread();
        // Only a worker of this same scheduler uses its local queue. offer hands back whatever
        // must go to the global queue, or null when nothing does.
        if (current instanceof Worker && ((Worker) current).scheduler() == this) {
            task = ((Worker) current).local.offer(task);
        }
        if (task != null) {
            globalQueue.add(task);
        }
        // Example: with corePoolSize 4 and four workers busy, a non-blocking submit starts no
        // worker, while a blocking one starts a fifth.
        signal(kind.mode == 1 ? maxPoolSize : corePoolSize);
    }

    // wakes an idle worker, or starts one while fewer than limit run
    private void signal(int limit) {
        // Idle workers are pushed and popped at the front, so the most recently idled one is woken
        // and older ones are left to time out.
        Worker worker = idle.pollFirst();
        if (worker != null) {
            LockSupport.unpark(worker);
            return;
        }
        long count;
        do {
            count = stateUpdater.get(this);
            // The count rises by compare-and-set before the thread exists, so racing submitters
            // cannot together pass the limit.
            if (count >= limit) return;
        } while (!stateUpdater.compareAndSet(this, count, count + 1));
        worker = new Worker(name + "-worker-" + (count + 1));
        workers.add(worker);
        worker.start();
    }

    final class Worker extends Thread {
        final WorkQueue local = new WorkQueue();

        Worker(String threadName) {
            super(threadName);
            // Daemon threads do not keep the JVM alive.
            setDaemon(true);
        }

        WorkScheduler scheduler() {
            return WorkScheduler.this;
        }

        @Override
        public void run() {
            while (true) {
                Task task = findTask();
                if (task == null) {
                    idle.addFirst(this);
                    // a task queued before this worker was listed as idle is taken here
                    task = findTask();
                    if (task == null) {
                        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(keepAliveTime);
                        // The loop covers early returns of parkNanos. A signal removes this worker
                        // from idle, which ends the wait before the deadline.
                        while (idle.contains(this) && System.nanoTime() < deadline) {
                            LockSupport.parkNanos(this, deadline - System.nanoTime());
                        }
                        // A worker still listed at the deadline was never woken, so it removes
                        // itself and lowers the count. If the removal fails, a signal has just
                        // taken it, and it looks for work again.
                        if (idle.remove(this)) {
                            workers.remove(this);
                            stateUpdater.decrementAndGet(WorkScheduler.this);
                            return;
                        }
                        continue;
                    }
                    if (!idle.remove(this)) {
                        // a submitter woke this worker for its task: pass the wake-up on
                        signal(corePoolSize);
                    }
                }
                try {
                    task.run();
                } catch (Throwable e) {
                    // A failing task goes to the thread's handler, and the worker keeps running.
                    getUncaughtExceptionHandler().uncaughtException(this, e);
                }
            }
        }

        private Task findTask() {
            Task task = local.poll();
            if (task == null) task = (Task) globalQueue.poll();
            if (task != null) return task;
            for (Worker other : workers) {
                if (other == this) continue;
                WorkQueue queue = other.local;
                // The producer index is read once. Testing index - producer < 0 keeps the
                // comparison right when the int indices wrap.
                int producer = WorkQueue.producerIndexUpdater.get(queue);
                for (int index = WorkQueue.consumerIndexUpdater.get(queue); index - producer < 0; index++) {
                    task = queue.stealAt(index, false);
                    if (task == null) task = queue.stealAt(index, true);
                    if (task != null) return task;
                }
            }
            return null;
        }
    }
}
