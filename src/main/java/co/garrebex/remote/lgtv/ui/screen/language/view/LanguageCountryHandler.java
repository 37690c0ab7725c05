/*
 * Adapts a two-argument invoke to languageKey by casting the first argument to Integer and the
 * second to LangCountry. Arguments of other types throw ClassCastException.
 */
package co.garrebex.remote.lgtv.ui.screen.language.view;

import co.garrebex.remote.lgtv.ui.screen.language.LangCountry;

import xb.n_2;

public final class LanguageCountryHandler implements n_2 {
  @Override
  public final Object invoke(Object p1, Object p2) {
    return LanguageScreenKt$LanguageScreen$4.languageKey(
        (Integer) p1,
        (LangCountry) p2);
  }
}
