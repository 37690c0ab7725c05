/*
 * Pairs SettingViewModel's fully qualified name as a string key with an unassigned static field of
 * that type.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel;

public final class SettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingViewModel keepFieldType;
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.setting.viewmodel.SettingViewModel";
}
