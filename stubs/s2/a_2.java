/* Stand-in for Firebase Remote Config: activates the fetched parameters. */
package s2;

import b2.SuccessContinuation;
import b2.q_2;

public final class a_2 implements SuccessContinuation {
    public final int mode;
    public final c_2 config;

    public a_2(int mode, c_2 config) {
        this.mode = mode;
        this.config = config;
    }

    /** The task's result is true when the fetched parameters became the activated ones. */
    @Override
    public final q_2 then(Object result) {
        t2.f_2 fetched = config.e.e.current;
        // Compares by identity, where Firebase compares the fetch times of the two containers.
        if (fetched == null || fetched == config.f.c.current) {
            return q_2.forResult(Boolean.FALSE);
        }
        config.f.c.current = fetched;
        return q_2.forResult(Boolean.TRUE);
    }
}
