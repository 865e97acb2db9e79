/*
 * Reads the number of available processors once, when the class loads.
 */
package support;

public final class SystemInfo {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    private SystemInfo() {
    }
}
