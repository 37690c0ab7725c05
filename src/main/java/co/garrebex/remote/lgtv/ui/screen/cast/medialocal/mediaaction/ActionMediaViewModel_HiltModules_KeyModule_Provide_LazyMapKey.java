/*
 * Stores ActionMediaViewModel's fully qualified class name as a string, paired with a static field
 * of that type.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction;

public final class ActionMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    static ActionMediaViewModel keepFieldType;
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.mediaaction.ActionMediaViewModel";
}
