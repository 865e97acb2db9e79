/* Stand-in for the Play services client API: the key of an API's client. */
package m2;

public final class e_2 {
    public final int a;

    public e_2(int a) {
        this.a = a;
    }
}
