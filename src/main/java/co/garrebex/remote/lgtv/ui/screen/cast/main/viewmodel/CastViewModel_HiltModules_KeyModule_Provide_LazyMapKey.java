package co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel;

/**
 * The key name must match the CastViewModel class name, just as it does for the binds key.
 */
public final class CastViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastViewModel";

  // Keeps a reference to the view model type.
  static CastViewModel keepFieldType;
}
