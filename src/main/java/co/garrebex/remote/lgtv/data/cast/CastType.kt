/*
 * Lists the five kinds of cast feature the app knows about.
 */
package co.garrebex.remote.lgtv.data.cast

enum class CastType {
    SCREEN_MIRRORING,
    MUSIC,
    IMAGE,
    VIDEO,
    SIGNATURE,
}
