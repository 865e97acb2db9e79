/* Stand-in for Firebase Remote Config: tells a listener that a parameter was read from a container. */
package j2;

public final class d_2 implements Runnable {
    public final s2.i_2 listener;
    public final String key;
    public final t2.f_2 container;
    public final int mode;

    public d_2(s2.i_2 listener, String key, t2.f_2 container, int mode) {
        this.listener = listener;
        this.key = key;
        this.container = container;
        this.mode = mode;
    }

    @Override
    public final void run() {
        listener.a(key, container);
    }
}
