/*
 * Pairs SplashViewModel's fully qualified name as a string key with an unassigned static field
 * typed as that class.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SplashViewModel keepFieldType;
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.splash.viewmodel.SplashViewModel";
}
