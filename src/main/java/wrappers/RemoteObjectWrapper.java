package wrappers;

/** Carries an object across to a remote service. */
public final class RemoteObjectWrapper {
    /**
     * Opaque to the receiver; openDebugMenu passes a context this way.
     */
    public final Object wrapped;

    public RemoteObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
