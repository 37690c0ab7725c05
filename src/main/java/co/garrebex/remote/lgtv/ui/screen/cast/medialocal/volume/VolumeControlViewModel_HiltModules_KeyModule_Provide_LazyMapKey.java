/*
 * Holds the same class-name string and typed static field as the BindsModule counterpart, here for
 * KeyModule's provide entry.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume;

public final class VolumeControlViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VolumeControlViewModel keepFieldType;

  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume.VolumeControlViewModel";
}
