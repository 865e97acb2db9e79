package installations;

import java.io.IOException;

import installations.f_2;

public final class InstallationRunnable implements Runnable {
    /**
     * A mode of 0 calls b(forceRefresh). Any other value runs the refresh inline below.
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
                this.installations.b(this.forceRefresh);
                return;
            }
            default: {
                final FirebaseInstallations firebaseInstallations = this.installations;
                final boolean forceRefresh = this.forceRefresh;
                final p2.a_2 entry;
                // The entry is read while holding monitor m. lock may be null and is released in
                // finally even if the read throws.
                synchronized (FirebaseInstallations.m) {
                    final d2.f_2 firebaseApp = firebaseInstallations.a;
                    firebaseApp.a();
                    final d.e_2 lock = d.e_2.e(firebaseApp.a);
                    try {
                        entry = firebaseInstallations.c.k();
                    } finally {
                        if (lock != null) {
                            lock.l();
                        }
                    }
                }
                final p2.a_2 updated;
                try {
                    final p2.c_2 status = entry.b;
                    // Error and unregistered states register again whatever forceRefresh is.
                    if (status == p2.c_2.REGISTER_ERROR || status == p2.c_2.UNREGISTERED) {
                        updated = firebaseInstallations.i(entry);
                    } else {
                        // an already registered entry is only refreshed when forced or expired
                        if (!forceRefresh && !firebaseInstallations.d_3.b(entry)) {
                            return;
                        }
                        updated = firebaseInstallations.c(entry);
                    }
                } catch (final f_2 e) {
                    firebaseInstallations.j(e);
                    return;
                }
                // f and m run for every result that gets this far, errors included, before
                // anything is reported.
                firebaseInstallations.f(updated);
                firebaseInstallations.m(entry, updated);
                if (updated.b == p2.c_2.REGISTERED) {
                    firebaseInstallations.l(updated.a);
                }
                final Exception error;
                // REGISTER_ERROR, NOT_GENERATED and ATTEMPT_MIGRATION end in j with an error, and
                // every other state reaches k.
                if (updated.b == p2.c_2.REGISTER_ERROR) {
                    error = new f_2();
                } else if (updated.b == p2.c_2.NOT_GENERATED || updated.b == p2.c_2.ATTEMPT_MIGRATION) {
                    error = new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
                } else {
                    firebaseInstallations.k(updated);
                    return;
                }
                firebaseInstallations.j(error);
            }
        }
    }
}
