/* Stand-in for the Google Mobile Ads SDK: the initialization listener of the settings manager. */
package w0;

public final class i2_2 {
    public final j2_2 manager;

    public i2_2(j2_2 manager) {
        this.manager = manager;
    }
}
