/*
 * Sends IO work to a process-wide dispatcher chosen once at class load. It is either the shared
 * blocking `DefaultDispatcher` or a `LimitedParallelism` wrapper around it when the configured
 * limit is below the scheduler maximum. Both `execute` and `dispatch` forward there with the empty
 * context or the given one, and `close` always throws.
 */
package scheduler.io;

import java.util.concurrent.Executor;

import context.EmptyContext;
import context.ExecutionContext;
import dispatch.DispatchUtils;
import dispatch.Dispatcher;
import dispatch.ExecutorDispatcher;
import support.LimitedParallelism;
import support.SystemInfo;
import system.SystemProps;

public final class IoDispatcher extends ExecutorDispatcher
implements Executor {
    public static final Dispatcher dispatcher;

    static {
        DefaultDispatcher defaultDispatcher = DefaultDispatcher.instance;
        Dispatcher selected = defaultDispatcher;
        int processorCount = SystemInfo.processorCount;
        int defaultParallelism = 64;
        if (defaultParallelism < processorCount) {
            defaultParallelism = processorCount;
        }
        // The default is the larger of 64 and the processor count, for example 64 on 8 cores or 96
        // on 96 cores. The named system property can replace it.
        int parallelism = SystemProps.systemProp("kotlinx.coroutines.io.parallelism", defaultParallelism, 0, 0, 12);
        DispatchUtils.checkParallelism(parallelism);
        // only wrap the shared dispatcher when fewer threads than the scheduler allows are wanted
        if (parallelism < SchedulerConfig.maxParallelism) {
            DispatchUtils.checkParallelism(parallelism);
            selected = new LimitedParallelism(defaultDispatcher, parallelism);
        }
        dispatcher = selected;
    }

    /**
     * The dispatcher is shared by the whole process, so it cannot be shut down through this
     * object.
     */
    public final void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO");
    }

    @Override
    public final void execute(Runnable runnable) {
        this.dispatch(EmptyContext.instance, runnable);
    }

    @Override
    public final void dispatch(ExecutionContext context, Runnable runnable) {
        dispatcher.dispatch(context, runnable);
    }

    public final String toString() {
        return "Dispatchers.IO";
    }
}
