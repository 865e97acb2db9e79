/* Stand-in for the Play services client API: told when a client could not connect. */
package l1;

public interface i_2 {
    void b(int errorCode);
}
