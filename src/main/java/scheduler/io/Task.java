/*
 * Base for scheduler work items: a `Runnable` carrying a mutable submission time and task kind.
 */
package scheduler.io;

import task.TaskKind;

public abstract class Task
implements Runnable {
    public long submissionTime;
    public TaskKind taskContext;

    public Task(long submissionTime, TaskKind taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}
