/*
 * Stores the fully qualified name of VolumeControlViewModel as a string, next to a static field
 * declared with that class as its type.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume;

public final class VolumeControlViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static VolumeControlViewModel keepFieldType;

  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume.VolumeControlViewModel";
}
