package clock;

/** A clock of the given kind. */
public final class TimeSource {
    /**
     * Tells clock kinds apart; ContextFactory holds a wall one and a monotonic one.
     */
    public final int kind;

    public TimeSource(int kind) {
        this.kind = kind;
    }
}
