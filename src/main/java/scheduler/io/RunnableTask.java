/*
 * Wraps a plain `Runnable` as a scheduler `Task` that carries its submission time and kind. `run`
 * delegates to the wrapped block, and `toString` reports the block's class, hex identity, time and
 * kind.
 */
package scheduler.io;

import dispatch.DispatchUtils;
import task.TaskKind;

public final class RunnableTask
extends Task {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long submissionTime, TaskKind taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

    public final void run() {
        try {
            this.block.run();
        }
        finally {
            this.taskContext.getClass();
        }
    }

    public final String toString() {
        Runnable runnable = this.block;
        return "Task[" + runnable.getClass().getSimpleName() + '@' + DispatchUtils.hexAddress(runnable) + ", " + this.submissionTime + ", " + this.taskContext + ']';
    }
}
