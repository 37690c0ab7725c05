/*
 * Builds LanguageViewModel objects from a stored SharePreferenceService source. The create
 * overloads decide how that source is stored, and get reads it and hands the result to
 * newInstance.
 */
package co.garrebex.remote.lgtv.ui.screen.language;

import Kd.b_2;

import Za.a_2;

import co.garrebex.remote.lgtv.di.service.SharePreferenceService;

import ua.c_2;

public final class LanguageViewModel_Factory implements c_2 {
  private final c_2 sharePreferenceServiceProvider;

  public LanguageViewModel_Factory(
      c_2 sharePreferenceServiceProvider) {
    this.sharePreferenceServiceProvider = sharePreferenceServiceProvider;
  }

  @Override
  public LanguageViewModel get() {
    // Reads the source and builds a new view model on every call. A value that is not a
    // SharePreferenceService fails the cast with ClassCastException.
    return newInstance((SharePreferenceService) sharePreferenceServiceProvider.get());
  }

  // Wraps the given provider before building the factory.
  public static LanguageViewModel_Factory create(
      a_2 sharePreferenceServiceProvider) {
    return new LanguageViewModel_Factory(b_2.k(sharePreferenceServiceProvider));
  }

  public static LanguageViewModel_Factory create(
      c_2 sharePreferenceServiceProvider) {
    return new LanguageViewModel_Factory(sharePreferenceServiceProvider);
  }

  public static LanguageViewModel newInstance(SharePreferenceService sharePreferenceService) {
    return new LanguageViewModel(sharePreferenceService);
  }
}
