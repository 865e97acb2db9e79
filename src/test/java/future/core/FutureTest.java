package future.core;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class FutureTest {

    // a source future as a caller of h_2 hands it in
    static final class Source implements c2.a_2 {
        final CompletableFuture<Object> future = new CompletableFuture<>();

        @Override
        public void addListener(Runnable listener, Executor executor) {
            future.whenComplete((value, error) -> executor.execute(listener));
        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return future.get();
        }
    }

    @Test
    public void ownerTakesTheSourcesValueWakesWaitersAndRunsListeners() throws Exception {
        h_2 owner = new h_2();
        Source source = new Source();
        assertTrue(owner.setFuture(source));
        assertFalse(owner.setFuture(new Source()));
        FutureTask<Object> waiter = new FutureTask<>(owner::get);
        new Thread(waiter).start();
        StringBuilder ran = new StringBuilder();
        owner.addListener(() -> ran.append("first "), Runnable::run);
        owner.addListener(() -> ran.append("second"), Runnable::run);
        Thread.sleep(50);
        assertFalse(waiter.isDone());

        source.future.complete("value");
        assertEquals("value", waiter.get(5, TimeUnit.SECONDS));
        assertEquals("value", owner.get());
        assertEquals("first second", ran.toString());
        owner.addListener(() -> ran.append(" late"), Runnable::run);
        assertEquals("first second late", ran.toString());
    }

    @Test
    public void aFailedSourceFailsTheOwnerWithItsCause() throws Exception {
        h_2 owner = new h_2();
        Source source = new Source();
        owner.setFuture(source);
        IllegalStateException cause = new IllegalStateException("broken");
        source.future.completeExceptionally(cause);
        try {
            owner.get();
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void valueSetterLeavesAReplacedOwnerAlone() throws Exception {
        h_2 owner = new h_2();
        Source source = new Source();
        source.future.complete("source");
        ValueSetter setter = new ValueSetter(owner, source);
        owner.i = "other";
        setter.run();
        assertEquals("other", owner.i);
    }

    @Test
    public void bothHelpersGiveTheSameOutcome() {
        for (f.b_2 helper : new f.b_2[] {h_2.n, new SynchronizedAtomicHelper()}) {
            h_2 future = new h_2();
            assertTrue(helper.e(future, null, "a"));
            assertFalse(helper.e(future, null, "b"));
            assertEquals("a", future.i);
            c_2 listener = new c_2(() -> { }, Runnable::run);
            assertTrue(helper.c(future, null, listener));
            assertFalse(helper.c(future, null, c_2.TOMBSTONE));
            assertSame(listener, future.j);
            Waiter waiter = new Waiter();
            assertSame(Thread.currentThread(), waiter.waiterThread);
            assertTrue(helper.g(future, null, waiter));
            assertFalse(helper.g(future, null, Waiter.NONE));
            helper.l(waiter, Waiter.NONE);
            helper.n(waiter, null);
            assertSame(Waiter.NONE, waiter.next);
            assertNull(waiter.waiterThread);
        }
    }
}
