/*
 * Two-value enum telling a Cast press from a Remote press.
 */
package co.garrebex.remote.lgtv.data.limit.usage

enum class LimitPressedType {
    Cast, Remote
}
