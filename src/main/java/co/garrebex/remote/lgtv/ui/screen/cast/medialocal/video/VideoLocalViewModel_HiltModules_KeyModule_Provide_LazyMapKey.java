/*
 * Records VideoLocalViewModel's fully qualified class name as a string, next to a static field
 * typed to that class.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video;

public final class VideoLocalViewModel_HiltModules_KeyModule_Provide_LazyMapKey {

    static VideoLocalViewModel keepFieldType;
    public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.video.VideoLocalViewModel";
}
