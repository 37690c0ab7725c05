/*
 * Composition local for the premium state. Without a provider it yields StorekitState(false, empty
 * list, empty list, null).
 */
package co.garrebex.remote.lgtv.navigation

import androidx.compose.runtime.compositionLocalOf
import co.garrebex.remote.lgtv.data.global.StorekitState

val LocalPremiumState = compositionLocalOf {
    StorekitState(false, listOf(), listOf(), null)
}
