package co.garrebex.remote.lgtv.ui.screen.discover;

/** Holds the view model's class name used as its lazy map key. */
public final class DiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static DiscoverViewModel keepFieldType;

    /**
     * Must stay equal to DiscoverViewModel's fully qualified name.
     */
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.discover.DiscoverViewModel";

}
