package installations;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

import b2.q_2;
import d2.InstallationsBackend;
import p2.a_2;
import p2.c_2;
import scheduler.io.IoDispatcher;

/**
 * Gives the app's installation id and auth token, registering the id with the installations
 * backend and refreshing its token in the background.
 */
public final class FirebaseInstallations {
    public static final Object m = new Object();
    // one hour before its expiry a token counts as expired
    private static final long EXPIRY_BUFFER_MILLIS = 3600 * 1000L;

    public final d2.f_2 a;
    public final Store c;
    public final Expiry d_3 = new Expiry();
    private final Executor executor = new IoDispatcher();
    private final List<q_2> idWaiters = new ArrayList<>();
    private final List<q_2> tokenWaiters = new ArrayList<>();
    private String cachedFid;

    public FirebaseInstallations(d2.f_2 app) {
        this.a = app;
        this.c = new Store(new File(app.a.getFilesDir(), "PersistedInstallation.json"));
    }

    public q_2 getId() {
        q_2 task = new q_2();
        synchronized (this) {
            if (cachedFid != null) return q_2.forResult(cachedFid);
            idWaiters.add(task);
        }
        executor.execute(new RefreshRunnable(this));
        return task;
    }

    public q_2 getToken(boolean forceRefresh) {
        q_2 task = new q_2();
        synchronized (this) {
            tokenWaiters.add(task);
        }
        executor.execute(new InstallationRunnable(this, forceRefresh, 0));
        return task;
    }

    /** Makes an id when there is none, tells those waiting, then registers or refreshes in the background. */
    public final void b(boolean forceRefresh) {
        a_2 entry;
        synchronized (m) {
            a.a();
            d.e_2 lock = d.e_2.e(a.a);
            try {
                entry = c.k();
                if (entry.b == c_2.NOT_GENERATED || entry.b == c_2.ATTEMPT_MIGRATION) {
                    entry = new a_2(newFid(), c_2.UNREGISTERED, null, null, 0);
                    c.write(entry);
                }
            } finally {
                if (lock != null) lock.l();
            }
        }
        if (forceRefresh) entry = new a_2(entry.a, entry.b, entry.c, null, 0);
        k(entry);
        executor.execute(new InstallationRunnable(this, forceRefresh, 1));
    }

    private static String newFid() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        // the first four bits are 0111, so the id starts with c, d, e or f
        bytes[0] = (byte) (0x70 | (bytes[0] & 0x0f));
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
    }

    /** Registers the id with the backend. */
    public final a_2 i(a_2 entry) throws f_2 {
        try {
            String[] tokens = InstallationsBackend.register(entry.a);
            if (tokens == null) return new a_2(entry.a, c_2.REGISTER_ERROR, null, null, 0);
            return new a_2(entry.a, c_2.REGISTERED, tokens[0], tokens[1], Long.parseLong(tokens[2]));
        } catch (IOException e) {
            throw new f_2(e);
        }
    }

    /** A new auth token from the backend. */
    public final a_2 c(a_2 entry) throws f_2 {
        try {
            String[] token = InstallationsBackend.generateAuthToken(entry.a, entry.c);
            if (token == null) return new a_2(null, c_2.NOT_GENERATED, null, null, 0);
            return new a_2(entry.a, c_2.REGISTERED, entry.c, token[0], Long.parseLong(token[1]));
        } catch (IOException e) {
            throw new f_2(e);
        }
    }

    public final void f(a_2 entry) {
        synchronized (m) {
            d.e_2 lock = d.e_2.e(a.a);
            try {
                c.write(entry);
            } finally {
                if (lock != null) lock.l();
            }
        }
    }

    public final synchronized void m(a_2 old, a_2 updated) {
        if (cachedFid != null && old.a != null && !old.a.equals(updated.a)) cachedFid = updated.a;
    }

    public final synchronized void l(String fid) {
        cachedFid = fid;
    }

    /** Hands the state reached to those waiting: the id once there is one, the token once registered. */
    public final synchronized void k(a_2 entry) {
        if (entry.a != null) {
            for (q_2 task : idWaiters) task.setResult(entry.a);
            idWaiters.clear();
        }
        if (entry.b == c_2.REGISTERED && entry.d != null && !d_3.b(entry)) {
            for (q_2 task : tokenWaiters) task.setResult(entry.d);
            tokenWaiters.clear();
        }
    }

    public final synchronized void j(Exception e) {
        for (q_2 task : tokenWaiters) task.setException(e);
        tokenWaiters.clear();
    }

    /** Tells whether an auth token has expired or is about to. */
    public static final class Expiry {
        public final boolean b(a_2 entry) {
            return entry.d == null || entry.e < System.currentTimeMillis() + EXPIRY_BUFFER_MILLIS;
        }
    }

    /** Keeps the installation in a file of the app's. */
    public static final class Store {
        private final File file;

        Store(File file) {
            this.file = file;
        }

        public final a_2 k() {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                return new a_2(json.optString("a", null), c_2.valueOf(json.getString("b")), json.optString("c", null), json.optString("d", null), json.optLong("e"));
            } catch (IOException | JSONException | IllegalArgumentException e) {
                return new a_2(null, c_2.NOT_GENERATED, null, null, 0);
            }
        }

        public final void write(a_2 entry) {
            try {
                JSONObject json = new JSONObject().put("a", entry.a).put("b", entry.b.name()).put("c", entry.c).put("d", entry.d).put("e", entry.e);
                Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("Could not persist the installation", e);
            }
        }
    }
}
