/*
 * Singleton dispatcher that ignores the context and submits each runnable to the shared scheduler
 * as a blocking-kind task, without the third flag set.
 */
package scheduler.io;

import context.ExecutionContext;
import dispatch.Dispatcher;

public final class DefaultDispatcher
extends Dispatcher {
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        SharedScheduler.instance.scheduler.submit(runnable, SchedulerConfig.blockingKind, false);
    }
}
