/* Stand-in for the Play services client API: the settings of an API client; b the defaults. */
package k1;

public final class e_2 {
    public static final e_2 b = new e_2();
}
