/*
 * Exposes AudioLocalViewModel_HiltModules.KeyModule.provide, which returns true, through one
 * shared instance. create returns InstanceHolder.INSTANCE, which Java initializes lazily on first
 * access to that holder class. get boxes the result into a Boolean.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import ua.c_2;

public final class AudioLocalViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioLocalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioLocalViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final AudioLocalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioLocalViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
