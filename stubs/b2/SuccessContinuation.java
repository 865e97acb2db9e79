/* Stand-in for the Play services tasks API: makes a task of a successful task's result. */
package b2;

public interface SuccessContinuation {
    q_2 then(Object result) throws Exception;
}
