package co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel;

/**
 * The key name must match the fully qualified CastViewModel class name, or the lazy map lookup
 * will not find the binding.
 */
public final class CastViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.cast.main.viewmodel.CastViewModel";

  // Keeps a reference to the view model type.
  static CastViewModel keepFieldType;
}
