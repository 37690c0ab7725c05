/*
 * Immutable reward record holding a type label and an integer amount.
 */
package co.garrebex.mladkit_core.model

data class AdRewardedItem(
    val type: String,
    val amount: Int
)
