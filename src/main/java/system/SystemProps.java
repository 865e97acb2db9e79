/*
 * Reads int settings from JVM system properties and checks them against a range.
 */
package system;

public final class SystemProps {
    private SystemProps() {
    }

    /**
     * Reads an int system property, or defaultValue when it is unset. Bit 4 of mask leaves min at 1,
     * bit 8 leaves max at Integer.MAX_VALUE.
     */
    public static int systemProp(String name, int defaultValue, int min, int max, int mask) {
        // The mask bits override the given bounds. An unset property returns defaultValue without
        // checking it against them.
        if ((mask & 4) != 0) min = 1;
        if ((mask & 8) != 0) max = Integer.MAX_VALUE;
        String value = System.getProperty(name);
        if (value == null) return defaultValue;
        int parsed;
        try {
            // Whitespace is trimmed, so " 8 " gives 8; with a min of 1 and a max of 4, that 8
            // throws IllegalStateException.
            parsed = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }
}
