/*
 * Stores AppPremiumManager's fully qualified name as a string, plus a static field of that type
 * that this class leaves null.
 */
package co.garrebex.remote.lgtv.data.global;

public final class AppPremiumManager_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.data.global.AppPremiumManager";

  static AppPremiumManager keepFieldType;
}
