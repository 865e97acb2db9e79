/* Stand-in for the Google Mobile Ads SDK: the builder of an ad request. */
package e1;

public final class d_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
