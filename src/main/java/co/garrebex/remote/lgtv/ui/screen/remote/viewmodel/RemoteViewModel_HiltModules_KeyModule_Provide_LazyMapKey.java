/*
 * Pairs RemoteViewModel's fully qualified name as a string key with an unassigned static field
 * typed as that class.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.viewmodel;

public final class RemoteViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RemoteViewModel keepFieldType;
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.remote.viewmodel.RemoteViewModel";
}
