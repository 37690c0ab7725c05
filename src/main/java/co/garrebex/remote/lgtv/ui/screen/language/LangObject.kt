/*
 * Fixes the order in which languages are offered and turns a stored language code into its entry,
 * using English when nothing matches.
 */
package co.garrebex.remote.lgtv.ui.screen.language

private val listCountry = listOf(
    LangCountry.ENG,
    LangCountry.SPA,
    LangCountry.ITA,
    LangCountry.POT,
    LangCountry.TUR,
    LangCountry.JAP,
    LangCountry.KOR,
    LangCountry.ARA,
    LangCountry.CHI,
    LangCountry.FRE,
    LangCountry.GER,
    LangCountry.IND,
    LangCountry.POL,
    LangCountry.RUS
)

/**
 * The match is exact and case-sensitive, so "en-US" or "EN" returns ENG only through the fallback.
 */
fun findCountry(locale: String): LangCountry {
    return listCountry.firstOrNull { it.code == locale } ?: LangCountry.ENG
}

fun getListCountry(): List<LangCountry> {
    return listCountry
}
