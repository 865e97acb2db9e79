package dispatch;

public final class DebugFlags {
    public static final boolean assertionsEnabled = DebugFlags.class.desiredAssertionStatus();

    private DebugFlags() {
    }
}
