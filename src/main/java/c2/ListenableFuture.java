/*
 * Lets a caller either block on the result through get or register a Runnable together with the
 * Executor that should run it.
 */
package c2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A future that runs listeners once it is done.
 */
public interface ListenableFuture {
    void addListener(Runnable listener, Executor executor);

    Object get() throws InterruptedException, ExecutionException;
}
