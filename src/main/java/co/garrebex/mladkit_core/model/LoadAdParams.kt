/*
 * Inputs for an ad load: a context, ad unit IDs and display options.
 */
package co.garrebex.mladkit_core.model

import android.content.Context
import android.graphics.Color

data class LoadAdParams(
    val context: Context,
    val adUnitIds: List<String>,
    val backgroundColor: Int = Color.WHITE,
    val hasOrientation: Boolean = false,
)
