package installations;

import java.io.IOException;

public final class InstallationRunnable implements Runnable {
    /**
     * A mode of 0 calls registerOrRefresh(forceRefresh). Any other value runs the refresh inline
     * below.
     */
    public final int mode;
    public final FirebaseInstallations installations;
    public final boolean forceRefresh;

    public InstallationRunnable(final FirebaseInstallations firebaseInstallations, final boolean forceRefresh, final int mode) {
        this.mode = mode;
        installations = firebaseInstallations;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                this.installations.registerOrRefresh(this.forceRefresh);
                return;
            }
            default: {
                final FirebaseInstallations firebaseInstallations = this.installations;
                final boolean forceRefresh = this.forceRefresh;
                final p2.InstallationEntry entry;
                // The entry is read while holding LOCK. lock may be null and is released in
                // finally even if the read throws.
                synchronized (FirebaseInstallations.LOCK) {
                    final d2.f_2 firebaseApp = firebaseInstallations.firebaseApp;
                    firebaseApp.a();
                    final d.CrossProcessLock lock = d.CrossProcessLock.acquire(firebaseApp.a);
                    try {
                        entry = firebaseInstallations.store.read();
                    } finally {
                        if (lock != null) {
                            lock.release();
                        }
                    }
                }
                final p2.InstallationEntry updated;
                try {
                    final p2.RegistrationStatus status = entry.status;
                    // Error and unregistered states register again whatever forceRefresh is.
                    if (status == p2.RegistrationStatus.REGISTER_ERROR || status == p2.RegistrationStatus.UNREGISTERED) {
                        updated = firebaseInstallations.register(entry);
                    } else {
                        // an already registered entry is only refreshed when forced or expired
                        if (!forceRefresh && !firebaseInstallations.expiry.isAuthTokenExpired(entry)) {
                            return;
                        }
                        updated = firebaseInstallations.fetchAuthToken(entry);
                    }
                } catch (final InstallationsException e) {
                    firebaseInstallations.reportError(e);
                    return;
                }
                // persist and updateCachedFid run for every result that gets this far, errors included, before
                // anything is reported.
                firebaseInstallations.persist(updated);
                firebaseInstallations.updateCachedFid(entry, updated);
                if (updated.status == p2.RegistrationStatus.REGISTERED) {
                    firebaseInstallations.setCachedFid(updated.fid);
                }
                final Exception error;
                // REGISTER_ERROR, NOT_GENERATED and ATTEMPT_MIGRATION end in reportError, and
                // every other state reaches reportState.
                if (updated.status == p2.RegistrationStatus.REGISTER_ERROR) {
                    error = new InstallationsException();
                } else if (updated.status == p2.RegistrationStatus.NOT_GENERATED || updated.status == p2.RegistrationStatus.ATTEMPT_MIGRATION) {
                    error = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                } else {
                    firebaseInstallations.reportState(updated);
                    return;
                }
                firebaseInstallations.reportError(error);
            }
        }
    }
}
