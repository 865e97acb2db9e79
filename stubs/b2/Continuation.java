/* Stand-in for the Play services tasks API: makes a task of a finished task. */
package b2;

public interface Continuation {
    /**
     * Always returns a task, unlike the generic Play services Continuation, which may return any
     * result.
     */
    q_2 then(q_2 task) throws Exception;
}
