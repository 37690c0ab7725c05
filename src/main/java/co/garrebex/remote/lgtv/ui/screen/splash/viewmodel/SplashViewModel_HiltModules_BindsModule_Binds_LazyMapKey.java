/*
 * Holds SplashViewModel's fully qualified class name as a string key, plus an unassigned static
 * field of that type.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel;

public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.splash.viewmodel.SplashViewModel";

  static SplashViewModel keepFieldType;
}
