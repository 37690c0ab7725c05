/*
 * Names the three looks of the volume rocker: no half pressed, the upper half pressed, or the
 * lower half pressed.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.roku.compose

enum class VolState {
    NONE,
    VOL_UP,
    VOL_DOWN
}
