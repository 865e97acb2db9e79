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
import p2.a_2;
import p2.c_2;

@RunWith(RobolectricTestRunner.class)
public class InstallationsTest {
    private final d2.f_2 app = d2.f_2.e(RuntimeEnvironment.getApplication());

    private static Object await(q_2 task) throws Exception {
        return task.await(10, TimeUnit.SECONDS);
    }

    private static Throwable failure(q_2 task) throws Exception {
        try {
            await(task);
            throw new AssertionError("the task did not fail");
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void theIdIsNewThenKeptAndPersisted() throws Exception {
        FirebaseInstallations installations = new FirebaseInstallations(app);
        String id = (String) await(installations.getId());
        assertTrue(id.matches("[cdef][A-Za-z0-9_-]{21}"));
        assertEquals(id, await(installations.getId()));
        assertEquals(id, await(new FirebaseInstallations(app).getId()));
    }

    @Test
    public void theTokenIsRegisteredOnceAndRefreshedWhenForced() throws Exception {
        FirebaseInstallations installations = new FirebaseInstallations(app);
        String token = (String) await(installations.getToken(false));
        assertEquals(c_2.REGISTERED, installations.c.k().b);
        assertEquals(token, await(installations.getToken(false)));
        String refreshed = (String) await(installations.getToken(true));
        assertNotEquals(token, refreshed);
        assertEquals(refreshed, installations.c.k().d);
    }

    @Test
    public void aRefusedRegistrationEndsInAnError() throws Exception {
        FirebaseInstallations installations = new FirebaseInstallations(app);
        installations.c.write(new a_2("malformed", c_2.UNREGISTERED, null, null, 0));
        assertTrue(failure(installations.getToken(false)) instanceof f_2);
        assertEquals(c_2.REGISTER_ERROR, installations.c.k().b);
    }

    @Test
    public void aForgottenIdAsksForANewOne() throws Exception {
        FirebaseInstallations installations = new FirebaseInstallations(app);
        await(installations.getToken(false));
        InstallationsBackend.forget(installations.c.k().a);
        Throwable error = failure(installations.getToken(true));
        assertTrue(error instanceof IOException);
        assertTrue(error.getMessage().startsWith("Installation ID could not be validated"));
        assertEquals(c_2.NOT_GENERATED, installations.c.k().b);
    }

    @Test
    public void anUnreachableBackendFailsTheToken() throws Exception {
        InstallationsBackend.reachable = false;
        try {
            assertTrue(failure(new FirebaseInstallations(app).getToken(false)) instanceof f_2);
        } finally {
            InstallationsBackend.reachable = true;
        }
    }
}
