/*
 * Supplies the boolean from LGViewModel_HiltModules.KeyModule.provide, which is always true. get
 * boxes it, and create hands out one shared instance.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

import ua.c_2;

public final class LGViewModel_HiltModules_KeyModule_ProvideFactory implements c_2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LGViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LGViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when the holder class is first used, so every create call returns that
   * same object.
   */
  public static final class InstanceHolder {
    static final LGViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LGViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
