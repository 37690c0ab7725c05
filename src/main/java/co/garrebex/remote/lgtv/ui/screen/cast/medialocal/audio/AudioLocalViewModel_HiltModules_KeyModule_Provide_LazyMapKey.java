package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

/**
 * The key name must match the AudioLocalViewModel class name, just as it does for the binds key.
 */
public final class AudioLocalViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel";

  // Keeps a reference to the view model type.
  static AudioLocalViewModel keepFieldType;
}
