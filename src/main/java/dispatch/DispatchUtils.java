/*
 * Static helpers for dispatchers: a check that rejects a parallelism below 1, such as 0, and an
 * object's identity hash in hex.
 */
package dispatch;

public final class DispatchUtils {
    private DispatchUtils() {
    }

    public static void checkParallelism(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    public static String hexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
