/*
 * Stores LimitUsageViewModel's qualified class name as a key string, plus a static field declared
 * with that type.
 */
package co.garrebex.remote.lgtv.data.limit.usage;

public final class LimitUsageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel";

  static LimitUsageViewModel keepFieldType;
}
