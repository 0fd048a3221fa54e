package common;

public final class Checks {
    private Checks() {}

    /**
     * Returns its argument, so a check and an assignment fit in one expression.
     */
    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException("null reference");
        }
        return obj;
    }

    /** The message comes first, then the condition that must hold. */
    public static void checkState(Object message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
