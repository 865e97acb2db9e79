/*
 * Checks how SettableFuture follows a source future: once bound with setFuture it takes the
 * source's value or failure, wakes threads blocked in its get and runs its listeners in the order
 * they were added. Source wraps a CompletableFuture so each test completes the source by hand. The
 * last two tests check that ValueSetter leaves alone an owner whose value was already replaced,
 * and that both atomic helpers give the same result.
 */
package future.core;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class FutureTest {

    // a source future as a caller of SettableFuture hands it in
    static final class Source implements c2.ListenableFuture {
        final CompletableFuture<Object> future = new CompletableFuture<>();

        @Override
        public void addListener(Runnable listener, Executor executor) {
            // whenComplete fires on normal and on exceptional completion, so a listener runs
            // whichever way the source ends, through the executor it came with.
            future.whenComplete((value, error) -> executor.execute(listener));
        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return future.get();
        }
    }

    @Test
    public void ownerTakesTheSourcesValueWakesWaitersAndRunsListeners() throws Exception {
        SettableFuture owner = new SettableFuture();
        Source source = new Source();
        // Only the first setFuture binds the owner; the second returns false.
        assertTrue(owner.setFuture(source));
        assertFalse(owner.setFuture(new Source()));
        // get runs on another thread so the test can see it stay blocked; after 50 ms the waiter
        // is still pending because the source has not completed.
        FutureTask<Object> waiter = new FutureTask<>(owner::get);
        new Thread(waiter).start();
        StringBuilder ran = new StringBuilder();
        owner.addListener(() -> ran.append("first "), Runnable::run);
        owner.addListener(() -> ran.append("second"), Runnable::run);
        Thread.sleep(50);
        assertFalse(waiter.isDone());

        // Completing the source passes its value to the owner, which wakes the waiter and runs
        // both listeners, first to last.
        source.future.complete("value");
        assertEquals("value", waiter.get(5, TimeUnit.SECONDS));
        assertEquals("value", owner.get());
        assertEquals("first second", ran.toString());
        // A listener added after completion runs at once, here on this thread through
        // Runnable::run, before the next assertion.
        owner.addListener(() -> ran.append(" late"), Runnable::run);
        assertEquals("first second late", ran.toString());
    }

    @Test
    public void aFailedSourceFailsTheOwnerWithItsCause() throws Exception {
        SettableFuture owner = new SettableFuture();
        Source source = new Source();
        owner.setFuture(source);
        IllegalStateException cause = new IllegalStateException("broken");
        source.future.completeExceptionally(cause);
        try {
            owner.get();
            fail();
        } catch (ExecutionException e) {
            // The cause is the very exception the source failed with, not a wrapper around it.
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void valueSetterLeavesAReplacedOwnerAlone() throws Exception {
        SettableFuture owner = new SettableFuture();
        Source source = new Source();
        source.future.complete("source");
        ValueSetter setter = new ValueSetter(owner, source);
        // The owner's value is replaced before the setter runs, and the setter does not write the
        // source's value over it.
        owner.value = "other";
        setter.run();
        assertEquals("other", owner.value);
    }

    @Test
    public void bothHelpersGiveTheSameOutcome() {
        for (f.AtomicHelper helper : new f.AtomicHelper[] {SettableFuture.ATOMIC_HELPER, new SynchronizedAtomicHelper()}) {
            SettableFuture future = new SettableFuture();
            // Each cas succeeds only while the field still holds the expected null, so the second
            // attempt on every field fails and the first value stays.
            assertTrue(helper.casValue(future, null, "a"));
            assertFalse(helper.casValue(future, null, "b"));
            assertEquals("a", future.value);
            Listener listener = new Listener(() -> { }, Runnable::run);
            assertTrue(helper.casListeners(future, null, listener));
            assertFalse(helper.casListeners(future, null, Listener.TOMBSTONE));
            assertSame(listener, future.listeners);
            Waiter waiter = new Waiter();
            assertSame(Thread.currentThread(), waiter.waiterThread);
            assertTrue(helper.casWaiters(future, null, waiter));
            assertFalse(helper.casWaiters(future, null, Waiter.NONE));
            helper.putNext(waiter, Waiter.NONE);
            helper.putThread(waiter, null);
            assertSame(Waiter.NONE, waiter.next);
            assertNull(waiter.waiterThread);
        }
    }
}
