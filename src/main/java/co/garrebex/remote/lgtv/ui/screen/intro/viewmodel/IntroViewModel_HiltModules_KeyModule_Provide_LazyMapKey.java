/*
 * Holds the fully qualified IntroViewModel class name as a string key for the key module, next to
 * a static field of that type.
 */
package co.garrebex.remote.lgtv.ui.screen.intro.viewmodel;

public final class IntroViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static IntroViewModel keepFieldType;
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.intro.viewmodel.IntroViewModel";
}
