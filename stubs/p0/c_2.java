/* Stand-in for the Google Mobile Ads SDK: the listener of an ad view. */
package p0;

public abstract class c_2 {
    /** The load failed. */
    public void b(m_2 error) {
    }

    /** The ad loaded. */
    public void d() {
    }
}
