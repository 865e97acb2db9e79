/*
 * Creates the one SharedScheduler when the class loads, passing the SchedulerConfig pool size,
 * parallelism, keep-alive time and name to SchedulerDispatcher.
 */
package scheduler.io;

/**
 * The scheduler that DefaultDispatcher and the IO dispatcher share.
 */
public final class SharedScheduler extends SchedulerDispatcher {
    public static final SharedScheduler instance = new SharedScheduler();

    private SharedScheduler() {
        super(SchedulerConfig.corePoolSize, SchedulerConfig.maxParallelism, SchedulerConfig.keepAliveTime, SchedulerConfig.name);
    }
}
