/*
 * Maps each highlight state of the volume rocker to the background drawable ButtonVol shows.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.compose.component

import co.garrebex.remote.lgtv.R

enum class VolState(
    val backgroundRes: Int
) {
    NONE(R.drawable.bg_vol),
    VOL_UP(R.drawable.bg_vol_up),
    VOL_DOWN(R.drawable.bg_vol_down)
}
