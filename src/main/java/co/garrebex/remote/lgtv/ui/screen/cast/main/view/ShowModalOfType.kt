/*
 * Suspends until the sheet for the given cast type has been shown; a type with no entry in the map
 * does nothing.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.main.view

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import co.garrebex.remote.lgtv.data.cast.CastType

@OptIn(ExperimentalMaterial3Api::class)
suspend fun showModalOfType(modalStates: Map<CastType, SheetState>, type: CastType) {
    modalStates[type]?.show()
}
