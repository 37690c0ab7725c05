package co.garrebex.remote.lgtv.ui.screen.discover;

/** Holds the view model's class name used as its lazy map key. */
public final class DiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Unused field that keeps a type reference to DiscoverViewModel next to its key name.
     */
    static DiscoverViewModel keepFieldType;

    /**
     * Must match DiscoverViewModel's fully qualified name, or the lookup misses.
     */
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.discover.DiscoverViewModel";

}
