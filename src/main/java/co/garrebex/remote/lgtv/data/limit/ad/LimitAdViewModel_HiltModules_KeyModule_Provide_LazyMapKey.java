/*
 * Stores LimitAdViewModel's fully qualified name as a string, plus a static field of that type
 * that this class leaves null.
 */
package co.garrebex.remote.lgtv.data.limit.ad;

public final class LimitAdViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.data.limit.ad.LimitAdViewModel";

  static LimitAdViewModel keepFieldType;
}
