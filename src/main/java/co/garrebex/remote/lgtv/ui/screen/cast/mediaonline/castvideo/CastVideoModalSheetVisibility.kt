/*
 * Turns a modal sheet value into true only for Hidden and false for every other value.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.mediaonline.castvideo

import androidx.compose.material.ModalBottomSheetValue

internal object CastVideoModalSheetVisibility : (ModalBottomSheetValue) -> Boolean {

    override fun invoke(it: ModalBottomSheetValue): Boolean {
        return it == ModalBottomSheetValue.Hidden
    }
}
