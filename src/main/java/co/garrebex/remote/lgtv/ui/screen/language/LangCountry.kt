/*
 * Lists the languages the app offers. Each entry ties a display-name string resource and a flag
 * drawable to a language code, and lookups match that code against a saved preference or the
 * device locale.
 */
package co.garrebex.remote.lgtv.ui.screen.language

import co.garrebex.remote.lgtv.R

/**
 * displayName and icon hold Android resource ids, not text or images. Lookups compare code by
 * exact equality, so it must be the lowercase form that Locale.language returns.
 */
enum class LangCountry(val displayName: Int, val icon: Int, val code: String) {
    ENG(
        R.string.english_en,
        R.drawable.flag_usa,
        "en"
    ),
    SPA(
        R.string.spanish_es,
        R.drawable.flag_spain,
        "es"
    ),
    ITA(
        R.string.italian_it,
        R.drawable.flag_italy,
        "it"
    ),
    POT(
        R.string.portuguese_pt,
        R.drawable.flag_portugal,
        "pt"
    ),
    TUR(
        R.string.turkish_tr,
        R.drawable.flag_turkey,
        "tr"
    ),
    JAP(
        R.string.japanese_jp,
        R.drawable.flag_japan,
        "ja"
    ),
    KOR(
        R.string.korean_kr,
        R.drawable.flag_korea,
        "ko"
    ),
    ARA(
        R.string.arabic_ar,
        R.drawable.flag_arabic,
        "ar"
    ),
    CHI(
        R.string.chinese_cn,
        R.drawable.flag_china,
        "zh"
    ),
    FRE(
        R.string.french_fr,
        R.drawable.flag_france,
        "fr"
    ),
    GER(
        R.string.german_de,
        R.drawable.flag_germany,
        "de"
    ),
    /**
     * Lookups match only the code "hi", never the constant name.
     */
    IND(
        R.string.indian_hi,
        R.drawable.flag_india,
        "hi"
    ),
    POL(
        R.string.polish_pl,
        R.drawable.flag_poland,
        "pl"
    ),
    RUS(
        R.string.russian_ru,
        R.drawable.flag_russia,
        "ru"
    )
}
