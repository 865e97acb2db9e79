/*
 * Executor that posts each command to a Handler: mode 1 uses one made on the main looper in the
 * no-arg constructor, and mode 0 reads field j of the given k_2 on each call.
 */
package concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.k_2;

import java.util.concurrent.Executor;

import w1.c_2;

public final class MainThreadExecutor implements Executor {
    public final int mode;
    public final Object target;

    public MainThreadExecutor() {
        mode = 1;
        target = new c_2(Looper.getMainLooper());
    }

    public MainThreadExecutor(final k_2 handlerOwner) {
        mode = 0;
        this.target = handlerOwner;
    }

    @Override
    public final void execute(final Runnable command) {
        Handler handler;
        switch (mode) {
            case 0: {
                // Read on every execute, so a change to j after construction is picked up.
                handler = (Handler) ((k_2) target).j;
                break;
            }
            default: {
                handler = ((Handler) target);
                break;
            }
        }
        // post only queues the command; it runs later on that handler's looper thread.
        handler.post(command);
    }
}
