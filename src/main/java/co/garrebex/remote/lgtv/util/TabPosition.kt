/*
 * One tab's left offset and width in Dp; @Immutable tells Compose these never change.
 */
package co.garrebex.remote.lgtv.util

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
data class TabPosition(val left: Dp, val width: Dp)
