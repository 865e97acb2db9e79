/*
 * Abstract dispatcher that owns a `WorkScheduler` built from the constructor's pool sizes,
 * keep-alive time and name. It ignores the context and submits each runnable to that scheduler as
 * a non-blocking task.
 */
package scheduler.io;

import context.ExecutionContext;
import dispatch.ExecutorDispatcher;

public abstract class SchedulerDispatcher
extends ExecutorDispatcher {
    public final WorkScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long keepAliveTime, String name) {
        this.scheduler = new WorkScheduler(corePoolSize, maxPoolSize, keepAliveTime, name);
    }

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        this.scheduler.submit(runnable, SchedulerConfig.nonBlockingKind, false);
    }
}
