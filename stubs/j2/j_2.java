/* Stand-in for Firebase: the executor that runs each task on the calling thread. */
package j2;

import java.util.concurrent.Executor;

public enum j_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
