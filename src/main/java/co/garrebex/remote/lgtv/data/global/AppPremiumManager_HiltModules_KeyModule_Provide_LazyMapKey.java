package co.garrebex.remote.lgtv.data.global;

/**
 * Stores AppPremiumManager's fully qualified name as a string, plus a static field of that type
 * that this class leaves null.
 */
public final class AppPremiumManager_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.data.global.AppPremiumManager";

  static AppPremiumManager keepFieldType;
}
