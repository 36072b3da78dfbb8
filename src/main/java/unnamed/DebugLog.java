package unnamed;

// Tracing hooks; every call is a no-op.
public final class DebugLog {
    /**
     * All of these overloads do nothing, so calls to them have no effect.
     */
    public static void log() {
    }

    public static void log(String msg) {
    }

    public static void log(String format, Object arg) {
    }

    public static void log(String format, Object arg1, Object arg2, Object arg3) {
    }
}
