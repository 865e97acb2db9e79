/* Stand-in for the Google Mobile Ads SDK: an ad request. */
package p0;

public final class f_2 {
    public final e1.d_2 builder;

    public f_2(e1.d_2 builder) {
        this.builder = builder;
    }
}
