/*
 * Holds the same fully qualified view model class name as a public static string key, next to a
 * static field typed as the view model.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image;

public final class ImageLocalViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static ImageLocalViewModel keepFieldType;

    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image.ImageLocalViewModel";
}
