/*
 * Wraps a deferred call as a no-argument function. invoke picks a branch by kind, casts the two
 * captured arguments to that branch's types and returns the called function's result.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio

import androidx.compose.material.ModalBottomSheetState

import android.content.Context

import kotlin.jvm.internal.A_2

import kotlinx.coroutines.CoroutineScope

// Runs one of two screen actions, chosen by kind, with the two captured arguments.
class AudioLocalAction2(
    val viewModel: AudioLocalViewModel,
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Only kind 0 takes the Context and A_2 branch, and any other value takes the
        // scope-and-sheet branch. A captured argument of the wrong type makes its cast throw
        // ClassCastException.
        return when (kind) {
            0 -> {
                val context = firstArg as Context
                val ref = secondArg as A_2
                fetchAudioOnOpen(viewModel, context, ref)
            }

            else -> {
                val scope = firstArg as CoroutineScope
                val albumSheet = secondArg as ModalBottomSheetState
                showAlbumList(viewModel, scope, albumSheet)
            }
        }
    }
}
