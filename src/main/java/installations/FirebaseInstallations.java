/*
 * Keeps one installation record in a JSON file and answers id and token requests from it. getId
 * and getToken queue a task under this object's monitor and dispatch a runnable on an
 * IoDispatcher. registerOrRefresh creates an id when the stored record has none, reports it and
 * dispatches again. reportState and reportError later complete the queued tasks from whatever
 * record was reached. registerOrRefresh and persist touch the file only under the static LOCK and,
 * when it can be taken, a CrossProcessLock.
 */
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
import p2.InstallationEntry;
import p2.RegistrationStatus;
import scheduler.io.IoDispatcher;

/**
 * Gives the app's installation id and auth token, registering the id with the installations
 * backend and refreshing its token in the background.
 */
public final class FirebaseInstallations {
    /**
     * Guards the file within this process, while CrossProcessLock guards it against other
     * processes.
     */
    public static final Object LOCK = new Object();
    // one hour before its expiry a token counts as expired
    private static final long EXPIRY_BUFFER_MILLIS = 3600 * 1000L;

    public final d2.f_2 firebaseApp;
    public final Store store;
    public final Expiry expiry = new Expiry();
    private final Executor executor = new IoDispatcher();
    private final List<q_2> idWaiters = new ArrayList<>();
    private final List<q_2> tokenWaiters = new ArrayList<>();
    /**
     * Set only through setCachedFid and updateCachedFid; while it is null, getId queues a task
     * instead of answering.
     */
    private String cachedFid;

    public FirebaseInstallations(d2.f_2 app) {
        this.firebaseApp = app;
        this.store = new Store(new File(app.a.getFilesDir(), "PersistedInstallation.json"));
    }

    public q_2 getId() {
        q_2 task = new q_2();
        synchronized (this) {
            // With an id cached, getId returns a finished task and neither queues nor dispatches
            // anything.
            if (cachedFid != null) return q_2.forResult(cachedFid);
            idWaiters.add(task);
        }
        executor.execute(new RefreshRunnable(this));
        return task;
    }

    public q_2 getToken(boolean forceRefresh) {
        q_2 task = new q_2();
        synchronized (this) {
            // Token requests always queue, so even a valid token reaches the caller only through
            // reportState or reportError.
            tokenWaiters.add(task);
        }
        executor.execute(new InstallationRunnable(this, forceRefresh, 0));
        return task;
    }

    /** Makes an id when there is none, tells those waiting, then registers or refreshes in the background. */
    public final void registerOrRefresh(boolean forceRefresh) {
        InstallationEntry entry;
        synchronized (LOCK) {
            firebaseApp.a();
            // acquire may return null, and the read and write then go ahead under LOCK alone.
            d.CrossProcessLock lock = d.CrossProcessLock.acquire(firebaseApp.a);
            try {
                entry = store.read();
                // Only a missing record or one marked for migration gets a fresh id, stored as
                // UNREGISTERED with no tokens.
                if (entry.status == RegistrationStatus.NOT_GENERATED || entry.status == RegistrationStatus.ATTEMPT_MIGRATION) {
                    entry = new InstallationEntry(newFid(), RegistrationStatus.UNREGISTERED, null, null, 0);
                    store.write(entry);
                }
            } finally {
                if (lock != null) lock.release();
            }
        }
        // A forced refresh drops the auth token before reporting, so token waiters are not handed
        // the old token; the stored record still keeps it.
        if (forceRefresh) entry = new InstallationEntry(entry.fid, entry.status, entry.refreshToken, null, 0);
        reportState(entry);
        executor.execute(new InstallationRunnable(this, forceRefresh, 1));
    }

    private static String newFid() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        // the first four bits are 0111, so the id starts with c, d, e or f
        bytes[0] = (byte) (0x70 | (bytes[0] & 0x0f));
        // URL-safe Base64 of 16 bytes without padding is 22 characters of 6 bits each, so
        // substring keeps all of them.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
    }

    /** Registers the id with the backend. */
    public final InstallationEntry register(InstallationEntry entry) throws InstallationsException {
        try {
            // A null answer keeps the id, records REGISTER_ERROR and stores no tokens.
            String[] tokens = InstallationsBackend.register(entry.fid);
            if (tokens == null) return new InstallationEntry(entry.fid, RegistrationStatus.REGISTER_ERROR, null, null, 0);
            return new InstallationEntry(entry.fid, RegistrationStatus.REGISTERED, tokens[0], tokens[1], Long.parseLong(tokens[2]));
        } catch (IOException e) {
            throw new InstallationsException(e);
        }
    }

    /** A new auth token from the backend. */
    public final InstallationEntry fetchAuthToken(InstallationEntry entry) throws InstallationsException {
        try {
            String[] token = InstallationsBackend.generateAuthToken(entry.fid, entry.refreshToken);
            // A null answer yields a record with no id and NOT_GENERATED; once that record is
            // persisted, the next registerOrRefresh generates a new id.
            if (token == null) return new InstallationEntry(null, RegistrationStatus.NOT_GENERATED, null, null, 0);
            return new InstallationEntry(entry.fid, RegistrationStatus.REGISTERED, entry.refreshToken, token[0], Long.parseLong(token[1]));
        } catch (IOException e) {
            throw new InstallationsException(e);
        }
    }

    public final void persist(InstallationEntry entry) {
        synchronized (LOCK) {
            d.CrossProcessLock lock = d.CrossProcessLock.acquire(firebaseApp.a);
            try {
                store.write(entry);
            } finally {
                if (lock != null) lock.release();
            }
        }
    }

    public final synchronized void updateCachedFid(InstallationEntry old, InstallationEntry updated) {
        // The cache changes only when a cached id exists and the entry's id changes. Example: with
        // old.fid x and updated.fid null, cachedFid becomes null and getId queues again.
        if (cachedFid != null && old.fid != null && !old.fid.equals(updated.fid)) cachedFid = updated.fid;
    }

    public final synchronized void setCachedFid(String fid) {
        cachedFid = fid;
    }

    /** Hands the state reached to those waiting: the id once there is one, the token once registered. */
    public final synchronized void reportState(InstallationEntry entry) {
        // Any record that has an id answers the id waiters, registered or not.
        if (entry.fid != null) {
            for (q_2 task : idWaiters) task.setResult(entry.fid);
            idWaiters.clear();
        }
        // Token waiters are answered only by a registered record whose token is more than an hour
        // from expiry; otherwise they stay queued.
        if (entry.status == RegistrationStatus.REGISTERED && entry.authToken != null && !expiry.isAuthTokenExpired(entry)) {
            for (q_2 task : tokenWaiters) task.setResult(entry.authToken);
            tokenWaiters.clear();
        }
    }

    public final synchronized void reportError(Exception e) {
        // Only token waiters fail; id waiters stay queued.
        for (q_2 task : tokenWaiters) task.setException(e);
        tokenWaiters.clear();
    }

    /** Tells whether an auth token has expired or is about to. */
    public static final class Expiry {
        public final boolean isAuthTokenExpired(InstallationEntry entry) {
            // Example: at now 1,000,000, an expiry of 4,000,000 is below 4,600,000 and counts as
            // expired. An expiry of 0, as in records built without a token, is always below the
            // limit.
            return entry.authToken == null || entry.expiresAt < System.currentTimeMillis() + EXPIRY_BUFFER_MILLIS;
        }
    }

    /** Keeps the installation in a file of the app's. */
    public static final class Store {
        private final File file;

        Store(File file) {
            this.file = file;
        }

        public final InstallationEntry read() {
            try {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                return new InstallationEntry(json.optString("a", null), RegistrationStatus.valueOf(json.getString("b")), json.optString("c", null), json.optString("d", null), json.optLong("e"));
            } catch (IOException | JSONException | IllegalArgumentException e) {
                // A missing or unreadable file, bad JSON or an unknown status name all read as an
                // empty NOT_GENERATED record, which makes registerOrRefresh create an id.
                return new InstallationEntry(null, RegistrationStatus.NOT_GENERATED, null, null, 0);
            }
        }

        public final void write(InstallationEntry entry) {
            try {
                // The whole file is replaced each time. Null fields leave their keys out, and read
                // turns a missing key back into null.
                JSONObject json = new JSONObject().put("a", entry.fid).put("b", entry.status.name()).put("c", entry.refreshToken).put("d", entry.authToken).put("e", entry.expiresAt);
                Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                // A write failure becomes unchecked, so registerOrRefresh and persist pass it on
                // after their finally blocks release the file lock.
                throw new IllegalStateException("Could not persist the installation", e);
            }
        }
    }
}
