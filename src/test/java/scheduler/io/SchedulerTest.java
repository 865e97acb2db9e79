/*
 * Tests the dispatchers and the work queue. mostAtOnce counts how many tasks run at the same time,
 * which shows the limits. IoDispatcher gets its parallelism of 3 from a system property, set when
 * the class loads. The default dispatcher grows past its core for blocking tasks, and a
 * SchedulerDispatcher does not. WorkQueue keeps its count of blocking tasks across offer, steal
 * and poll.
 */
package scheduler.io;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import context.EmptyContext;
import dispatch.DispatchUtils;
import dispatch.Dispatcher;
import system.SystemProps;
import task.TaskKind;

public class SchedulerTest {
    static {
        // Set when this class loads, ahead of every test, so IoDispatcher sees a parallelism of 3.
        System.setProperty("kotlinx.coroutines.io.parallelism", "3");
    }

    // runs count tasks that each hold their thread a moment; gives the most that ran at once
    private static int mostAtOnce(Dispatcher dispatcher, int count) throws InterruptedException {
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger most = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(count);
        for (int i = 0; i < count; i++) {
            dispatcher.dispatch(EmptyContext.instance, () -> {
                // accumulateAndGet with Math::max keeps the highest count seen. The 100 ms sleep
                // makes tasks overlap, so 12 tasks under a limit of 3 peak at 3.
                most.accumulateAndGet(running.incrementAndGet(), Math::max);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                running.decrementAndGet();
                done.countDown();
            });
        }
        // The 10 s cap turns a stuck dispatcher into a test failure instead of a hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return most.get();
    }

    @Test
    public void ioDispatcherRunsOnWorkersWithinItsParallelism() throws Exception {
        IoDispatcher io = new IoDispatcher();
        final String[] thread = new String[1];
        final CountDownLatch ran = new CountDownLatch(1);
        io.execute(() -> {
            thread[0] = Thread.currentThread().getName();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(thread[0].startsWith("DefaultDispatcher-worker-"));
        // Twelve tasks never run more than 3 at once, and the dispatcher refuses close with
        // IllegalStateException.
        assertEquals(3, mostAtOnce(io, 12));
        try {
            io.close();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void parallelismAndPropertiesAreChecked() {
        try {
            DispatchUtils.checkParallelism(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // An unset property gives the default 7, while the values "0" and "many" are both refused
        // with IllegalStateException.
        assertEquals(7, SystemProps.systemProp("scheduler.test.unset", 7, 0, 0, 12));
        System.setProperty("scheduler.test.value", "0");
        try {
            SystemProps.systemProp("scheduler.test.value", 7, 0, 0, 12);
            fail();
        } catch (IllegalStateException expected) {
        }
        System.setProperty("scheduler.test.value", "many");
        try {
            SystemProps.systemProp("scheduler.test.value", 7, 0, 0, 12);
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void blockingTasksGrowPastTheCoreAndOthersDoNot() throws Exception {
        int core = SchedulerConfig.corePoolSize;
        // Blocking tasks all run at once: core + 2 of them peak at core + 2.
        assertEquals(core + 2, mostAtOnce(DefaultDispatcher.instance, core + 2));
        // a scheduler dispatcher submits non-blocking tasks: no more threads than its core
        assertEquals(2, mostAtOnce(new SchedulerDispatcher(2, 10, 1000, "small") { }, 8));
    }

    @Test
    public void manyTasksFromInsideAWorkerAllRun() throws Exception {
        final int count = 400;
        final CountDownLatch done = new CountDownLatch(count);
        SharedScheduler.instance.dispatch(EmptyContext.instance, () -> {
            for (int i = 0; i < count; i++) {
                SharedScheduler.instance.dispatch(EmptyContext.instance, done::countDown);
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void workQueueRules() {
        WorkQueue queue = new WorkQueue();
        TaskKind blocking = SchedulerConfig.blockingKind;
        Task[] tasks = new Task[128];
        // The first 127 offers return null and the 128th comes back. Even indices are blocking, so
        // 0, 2, up to 126 make 64; the returned task is not counted.
        for (int i = 0; i < 127; i++) {
            tasks[i] = new RunnableTask(() -> { }, i, i % 2 == 0 ? blocking : SchedulerConfig.nonBlockingKind);
            assertNull(queue.offer(tasks[i]));
        }
        tasks[127] = new RunnableTask(() -> { }, 127, blocking);
        assertSame(tasks[127], queue.offer(tasks[127]));
        assertEquals(64, WorkQueue.blockingTasksInBufferUpdater.get(queue));

        // false does not take the blocking task 0 and true does, while false takes the
        // non-blocking task 1; the count drops to 63.
        assertNull(queue.stealAt(0, false));
        assertSame(tasks[0], queue.stealAt(0, true));
        assertSame(tasks[1], queue.stealAt(1, false));
        assertEquals(63, WorkQueue.blockingTasksInBufferUpdater.get(queue));
        // poll takes from the front in offer order, tasks 2 then 3. The blocking task 2 lowers the
        // count to 62.
        assertSame(tasks[2], queue.poll());
        assertSame(tasks[3], queue.poll());
        assertEquals(62, WorkQueue.blockingTasksInBufferUpdater.get(queue));
    }
}
