/*
 * Keeps the LGViewModel class name string and typed static field for the KeyModule provide entry.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view;

public final class LGViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.remote.view.LGViewModel";

  static LGViewModel keepFieldType;
}
