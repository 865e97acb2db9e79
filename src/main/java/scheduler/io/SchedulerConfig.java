/*
 * Fixes the two task kinds and the pool settings that SharedScheduler is built with.
 */
package scheduler.io;

import support.SystemInfo;
import task.TaskKind;

/**
 * The task kinds and the pool settings of the shared scheduler.
 */
public final class SchedulerConfig {
    public static final TaskKind nonBlockingKind = new TaskKind(0);
    public static final TaskKind blockingKind = new TaskKind(1);
    /**
     * The pool size is at least 2: one processor gives 2, and eight processors give 8.
     */
    public static final int corePoolSize = Math.max(2, SystemInfo.processorCount);
    // the most threads the scheduler may run, blocking ones included
    public static final int maxParallelism = 2097150;
    // milliseconds an idle worker waits before it ends
    public static final long keepAliveTime = 60000L;
    public static final String name = "DefaultDispatcher";

    private SchedulerConfig() {
    }
}
