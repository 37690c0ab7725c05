/*
 * Holds VideoLocalViewModel's fully qualified class name as a string, beside a static field of
 * that type.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

public final class VideoLocalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {

    static VideoLocalViewModel keepFieldType;
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel";
}
