/* Stand-in for the Google Mobile Ads SDK: an ad size in dp; d marks an adaptive size. */
package p0;

public final class h_2 {
    public final int width;
    public final int height;
    public boolean d;

    public h_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
