/*
 * Tags a scheduled task as blocking or not; toString reports any mode other than 1 as NonBlocking.
 */
package task;

/**
 * The kind of a scheduled task: mode 1 for a blocking task, 0 for a non-blocking one.
 */
public final class TaskKind {
    public final int mode;

    public TaskKind(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return mode == 1 ? "Blocking" : "NonBlocking";
    }
}
