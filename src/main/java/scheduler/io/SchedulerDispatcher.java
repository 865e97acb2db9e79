package scheduler.io;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import context.ExecutionContext;
import dispatch.ExecutorDispatcher;
import task.TaskKind;

public abstract class SchedulerDispatcher
extends ExecutorDispatcher {
    public final WorkScheduler scheduler;

    /**
     * Each instance owns a separate WorkScheduler built from these pool settings.
     */
    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long keepAliveTime, String name) {
        this.scheduler = new WorkScheduler(corePoolSize, maxPoolSize, keepAliveTime, name);
    }

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        // touches the scheduler class before submitting
        AtomicLongFieldUpdater stateUpdater = WorkScheduler.stateUpdater;
        TaskKind kind = SchedulerConfig.nonBlockingKind;
        // Every task is submitted as non-blocking, unlike DefaultDispatcher, which uses the
        // blocking kind.
        this.scheduler.submit(runnable, kind, false);
    }
}
