/*
 * Exposes ImageLocalViewModel's fully qualified class name as a static string key and declares a
 * static field of that type.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

public final class ImageLocalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static ImageLocalViewModel keepFieldType;

    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel";
}
