/*
 * Provides the IntroSubsViewModel key string. create returns the single INSTANCE kept in
 * InstanceHolder, which works because the factory holds no fields. get calls the static provide,
 * which fetches KeyModule.provide and runs the result through checkNotNullFromProvides.
 */
package co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel;

import com.google.android.gms.internal.ads.Preconditions;

import fm.Provider;

public final class IntroSubsViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static IntroSubsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = IntroSubsViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created lazily on the first initialization of InstanceHolder, and the private constructor
     * below keeps the holder itself from being instantiated.
     */
    private static final IntroSubsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntroSubsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
