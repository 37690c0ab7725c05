/*
 * Holds the fully qualified name of ActionMediaViewModel as a string, alongside a static field
 * typed to that class.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction;

public final class ActionMediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    static ActionMediaViewModel keepFieldType;
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction.ActionMediaViewModel";
}
