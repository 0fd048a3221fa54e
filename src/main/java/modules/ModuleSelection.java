package modules;

/** selection: -1 the local copy, 1 the remote one, 0 neither. */
public final class ModuleSelection {
    /**
     * Versions are 0 when the id is absent, as DynamicModule reports.
     */
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
