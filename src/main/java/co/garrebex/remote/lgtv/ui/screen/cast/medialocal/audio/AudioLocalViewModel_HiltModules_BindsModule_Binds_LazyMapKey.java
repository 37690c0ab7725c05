package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

/**
 * The key name must match the fully qualified AudioLocalViewModel class name, or the lazy map
 * lookup will not find the binding.
 */
public final class AudioLocalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio.AudioLocalViewModel";

  // Keeps a reference to the view model type.
  static AudioLocalViewModel keepFieldType;
}
