/*
 * Keeps LimitUsageViewModel's fully qualified class name as a string key, beside a static field
 * typed with that class.
 */
package co.garrebex.remote.lgtv.data.limit.usage;

public final class LimitUsageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.data.limit.usage.LimitUsageViewModel";

  static LimitUsageViewModel keepFieldType;
}
