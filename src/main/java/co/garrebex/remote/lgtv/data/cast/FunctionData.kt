/*
 * Pairs a CastType with integer title and res values, plus an optional subtitle and VIP flag.
 */
package co.garrebex.remote.lgtv.data.cast

data class FunctionData(
        val type: CastType,
        val title: Int,
        val res: Int,
        val subTitle: Int? = null,
        val isVip: Boolean = false,
)
