/* Stand-in for the Google Mobile Ads SDK: the request configuration; -1 leaves a setting unset. */
package p0;

public final class r_2 {
    public int a = -1;
    public int b = -1;
}
