/* Stand-in for Firebase Remote Config: drops the fetch response once the fetch succeeded. */
package f2;

import b2.SuccessContinuation;
import b2.q_2;

public final class b_2 implements SuccessContinuation {
    public final int mode;

    public b_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final q_2 then(Object result) {
        return q_2.forResult(null);
    }
}
