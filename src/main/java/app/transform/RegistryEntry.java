package app.transform;

/** One registered conversion (from a resource class to a target class); MultiRoleHandler.getRegisteredTargets scans a list of them. */
public final class RegistryEntry {
    public final Class fromClass;
    public final Class toClass;

    public RegistryEntry(Class fromClass, Class toClass) {
        this.fromClass = fromClass;
        this.toClass = toClass;
    }
}
