package scheduler.io;

import context.ExecutionContext;
import dispatch.Dispatcher;
import task.TaskKind;

public final class DefaultDispatcher
extends Dispatcher {
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        SchedulerDispatcher schedulerDispatcher = SharedScheduler.instance;
        TaskKind kind = SchedulerConfig.blockingKind;
        schedulerDispatcher.scheduler.submit(runnable, kind, false);
    }
}
