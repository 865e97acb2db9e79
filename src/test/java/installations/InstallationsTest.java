/*
 * Runs FirebaseInstallations against d2.InstallationsBackend and checks the id and token it hands
 * out through q_2 tasks, along with the entry it keeps in its store. await waits for a task, and
 * failure turns a failed task into its cause so tests can assert on the exception type.
 */
package installations;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b2.q_2;
import d2.InstallationsBackend;
import p2.InstallationEntry;
import p2.RegistrationStatus;

@RunWith(RobolectricTestRunner.class)
public class InstallationsTest {
    private final d2.f_2 app = d2.f_2.e(RuntimeEnvironment.getApplication());

    private static Object await(q_2 task) throws Exception {
        // Ten seconds caps the wait; past it q_2.await throws TimeoutException instead of hanging.
        return task.await(10, TimeUnit.SECONDS);
    }

    private static Throwable failure(q_2 task) throws Exception {
        try {
            await(task);
            // A task that succeeds here is itself a failure of the test.
            throw new AssertionError("the task did not fail");
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void theIdIsNewThenKeptAndPersisted() throws Exception {
        FirebaseInstallations installations = new FirebaseInstallations(app);
        String id = (String) await(installations.getId());
        // 22 characters: the first one of c to f, the rest letters, digits, _ or -.
        assertTrue(id.matches("[cdef][A-Za-z0-9_-]{21}"));
        assertEquals(id, await(installations.getId()));
        // A new instance made from the same app reads the stored id back instead of making
        // another.
        assertEquals(id, await(new FirebaseInstallations(app).getId()));
    }

    @Test
    public void theTokenIsRegisteredOnceAndRefreshedWhenForced() throws Exception {
        FirebaseInstallations installations = new FirebaseInstallations(app);
        String token = (String) await(installations.getToken(false));
        assertEquals(RegistrationStatus.REGISTERED, installations.store.read().status);
        assertEquals(token, await(installations.getToken(false)));
        // A forced refresh gets a different token and stores it in place of the old one.
        String refreshed = (String) await(installations.getToken(true));
        assertNotEquals(token, refreshed);
        assertEquals(refreshed, installations.store.read().authToken);
    }

    @Test
    public void aRefusedRegistrationEndsInAnError() throws Exception {
        FirebaseInstallations installations = new FirebaseInstallations(app);
        // An unregistered entry with the id "malformed" gets refused, and the stored status
        // becomes REGISTER_ERROR.
        installations.store.write(new InstallationEntry("malformed", RegistrationStatus.UNREGISTERED, null, null, 0));
        assertTrue(failure(installations.getToken(false)) instanceof InstallationsException);
        assertEquals(RegistrationStatus.REGISTER_ERROR, installations.store.read().status);
    }

    @Test
    public void aForgottenIdAsksForANewOne() throws Exception {
        FirebaseInstallations installations = new FirebaseInstallations(app);
        await(installations.getToken(false));
        // Once the backend forgets the id, a forced refresh fails with IOException and the entry
        // falls back to NOT_GENERATED.
        InstallationsBackend.forget(installations.store.read().fid);
        Throwable error = failure(installations.getToken(true));
        assertTrue(error instanceof IOException);
        assertTrue(error.getMessage().startsWith("Installation ID could not be validated"));
        assertEquals(RegistrationStatus.NOT_GENERATED, installations.store.read().status);
    }

    @Test
    public void anUnreachableBackendFailsTheToken() throws Exception {
        InstallationsBackend.reachable = false;
        try {
            assertTrue(failure(new FirebaseInstallations(app).getToken(false)) instanceof InstallationsException);
        } finally {
            // reachable is static, so it is restored even when the assertion fails; otherwise
            // later tests would see no backend.
            InstallationsBackend.reachable = true;
        }
    }
}
