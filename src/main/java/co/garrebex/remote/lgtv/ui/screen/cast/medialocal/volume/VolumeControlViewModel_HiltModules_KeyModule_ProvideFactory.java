/*
 * Exposes KeyModule.provide through the c_2 get method, boxing its true result to Boolean. create
 * hands back one shared instance held in InstanceHolder, which the JVM creates only when that
 * nested class is first loaded.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume;

import ua.c_2;

public final class VolumeControlViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VolumeControlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VolumeControlViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final VolumeControlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VolumeControlViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
