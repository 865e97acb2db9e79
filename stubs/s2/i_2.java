/* Stand-in for Firebase Remote Config: a listener told of each parameter read. */
package s2;

public interface i_2 {
    void a(String key, t2.f_2 container);
}
