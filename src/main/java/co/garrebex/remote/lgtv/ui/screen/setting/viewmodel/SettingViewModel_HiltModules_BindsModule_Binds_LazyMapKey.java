/*
 * Keeps SettingViewModel's fully qualified class name as a string key, alongside an unassigned
 * static field of that type.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel;

public final class SettingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.setting.viewmodel.SettingViewModel";

  static SettingViewModel keepFieldType;
}
