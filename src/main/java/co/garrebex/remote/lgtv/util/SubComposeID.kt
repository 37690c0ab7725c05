/*
 * Three constants told apart only by identity, each keying one slot.
 */
package co.garrebex.remote.lgtv.util

enum class SubComposeID {
    PRE_CALCULATE_ITEM,
    ITEM,
    INDICATOR
}
