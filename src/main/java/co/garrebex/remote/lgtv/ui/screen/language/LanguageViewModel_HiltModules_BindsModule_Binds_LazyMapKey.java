/*
 * Stores LanguageViewModel's fully qualified class name in a static string, next to a static field
 * of that type.
 */
package co.garrebex.remote.lgtv.ui.screen.language;

public final class LanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "co.garrebex.remote.lgtv.ui.screen.language.LanguageViewModel";

  static LanguageViewModel keepFieldType;
}
