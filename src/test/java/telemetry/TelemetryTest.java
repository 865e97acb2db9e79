/*
 * Tests TelemetryClient against a TelemetryService bound through the shadow application. Sends
 * finish only once the main looper is idled, and fail when nothing is bound. MainThreadExecutor
 * posts to the main looper, or to the Handler in a k_2's j. VersionProvider reads SDK_INT again on
 * every call.
 */
package telemetry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import androidx.lifecycle.k_2;
import b2.q_2;
import concurrent.MainThreadExecutor;
import m1.TelemetryService;
import m1.n_2;
import version.VersionProvider;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {

    @Test
    public void sentDataReachesTheService() {
        TelemetryService service = new TelemetryService();
        // the host binds the Play services telemetry service for its action
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.common.telemetry.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TelemetryService"), service);
        TelemetryClient client = new TelemetryClient(RuntimeEnvironment.getApplication());
        // Both sends start before idling; delivery and completion happen only when the main looper
        // runs.
        q_2 first = client.sendData(new n_2(1, "first"));
        q_2 second = client.sendData(new n_2(2, "second"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(first.isComplete() && second.isComplete());
        assertNull(first.getException());
        assertEquals(2, service.received.size());
        // The items arrive in send order with their fields unchanged.
        assertEquals("first", service.received.get(0).b);
        assertEquals(2, service.received.get(1).a);
    }

    @Test
    public void withoutTheServiceTheSendFails() {
        // No service is registered for the intent, so the task fails with IllegalStateException.
        q_2 task = new TelemetryClient(RuntimeEnvironment.getApplication()).sendData(new n_2(1, "lost"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.getException() instanceof IllegalStateException);
    }

    @Test
    public void mainThreadExecutorPostsToItsHandler() throws Exception {
        final Thread[] ranOn = new Thread[1];
        new MainThreadExecutor().execute(() -> ranOn[0] = Thread.currentThread());
        // execute only posts, so nothing has run until the looper is idled.
        assertNull(ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);

        HandlerThread thread = new HandlerThread("owner");
        thread.start();
        // With a k_2 whose j is a Handler on its own thread, the runnable runs on that thread.
        k_2 owner = new k_2("owner", new ClientBuilder(0), new m2.e_2(1));
        owner.j = new Handler(thread.getLooper());
        CountDownLatch ran = new CountDownLatch(1);
        new MainThreadExecutor(owner).execute(() -> {
            ranOn[0] = Thread.currentThread();
            ran.countDown();
        });
        // That thread is real and not idled by the test, so a latch waits for it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertSame(thread, ranOn[0]);
        thread.quit();
    }

    @Test
    public void versionIsReadFromThePlatformOnEveryCall() {
        assertEquals(Build.VERSION.SDK_INT, VersionProvider.instance.version());
        // After SDK_INT is changed to 30, the next call returns 30, so the value is not cached.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        assertEquals(30, VersionProvider.instance.version());
    }
}
