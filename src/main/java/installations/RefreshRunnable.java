/*
 * Calls registerOrRefresh with forceRefresh false, the same call InstallationRunnable makes in
 * mode 0 when built with false.
 */
package installations;

public final class RefreshRunnable implements Runnable {
    public final FirebaseInstallations installations;

    public RefreshRunnable(final FirebaseInstallations firebaseInstallations) {
        installations = firebaseInstallations;
    }

    @Override
    public final void run() {
        this.installations.registerOrRefresh(false);
    }
}
