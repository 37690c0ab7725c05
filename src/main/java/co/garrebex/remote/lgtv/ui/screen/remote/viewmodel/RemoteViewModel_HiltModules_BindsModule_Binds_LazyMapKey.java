/*
 * Holds RemoteViewModel's fully qualified class name as a string key, plus an unassigned static
 * field of that type.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.viewmodel;

public final class RemoteViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteViewModel";

  static RemoteViewModel keepFieldType;
}
