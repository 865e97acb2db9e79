/* Stand-in for the Google Mobile Ads SDK: why a load failed. */
package p0;

public final class m_2 {
    public final int code;
    public final String message;

    public m_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
