/* Stand-in for the Play services client API: told when a client connected. */
package l1;

public interface d_2 {
    void a();
}
