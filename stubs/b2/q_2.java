/* Stand-in for the Play services tasks API: a task that completes once, with a result or an exception. */
package b2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class q_2 {
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public static q_2 forResult(Object result) {
        q_2 task = new q_2();
        task.setResult(result);
        return task;
    }

    public final void setResult(Object result) {
        finish(result, null);
    }

    public final void setException(Exception exception) {
        finish(null, exception);
    }

    private void finish(Object result, Exception exception) {
        List<Runnable> ready;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            this.result = result;
            this.exception = exception;
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        done.countDown();
        for (Runnable listener : ready) listener.run();
    }

    public final synchronized boolean isComplete() {
        return complete;
    }

    /**
     * Returns the stored field, null before completion or after failure. Play services'
     * Task.getResult throws IllegalStateException when the task is not complete, and
     * RuntimeExecutionException when it failed.
     */
    public final synchronized Object getResult() {
        return result;
    }

    public final synchronized Exception getException() {
        return exception;
    }

    /** Waits for the task: its result, or its exception as the cause. */
    public final Object await(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        // This stub never checks the calling thread. Tasks.await in Play services throws
        // IllegalStateException when called on the main thread.
        if (!done.await(timeout, unit)) throw new TimeoutException();
        if (getException() != null) throw new ExecutionException(getException());
        return getResult();
    }

    private void onComplete(final Executor executor, final Runnable listener) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                executor.execute(listener);
            }
        };
        synchronized (this) {
            if (!complete) {
                listeners.add(run);
                return;
            }
        }
        run.run();
    }

    /** A task completed by the task that the continuation makes of this one. */
    public final q_2 e(Executor executor, final Continuation continuation) {
        final q_2 next = new q_2();
        onComplete(executor, new Runnable() {
            @Override
            public void run() {
                try {
                    next.follow(continuation.then(q_2.this));
                } catch (Exception e) {
                    next.setException(e);
                }
            }
        });
        return next;
    }

    /** Like e, but only on success: a failure of this task passes on. */
    public final q_2 j(Executor executor, final SuccessContinuation continuation) {
        return e(executor, new Continuation() {
            @Override
            public q_2 then(q_2 task) throws Exception {
                if (task.getException() != null) throw task.getException();
                return continuation.then(task.getResult());
            }
        });
    }

    private void follow(final q_2 source) {
        source.onComplete(j2.j_2.INSTANCE, new Runnable() {
            @Override
            public void run() {
                if (source.getException() != null) setException(source.getException());
                else setResult(source.getResult());
            }
        });
    }
}
