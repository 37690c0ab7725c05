/*
 * Holds the fully qualified HomeViewModel class name as a string key for the binds module, next to
 * a static field of that type.
 */
package co.garrebex.remote.lgtv.ui.screen.home;

public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static HomeViewModel keepFieldType;
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.home.HomeViewModel";
}
