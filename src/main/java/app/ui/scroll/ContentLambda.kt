/*
 * Packs the arguments of one ResultKt.ResultScreen call into a two-argument lambda that can be run
 * again later. Invoke casts the first argument to ComposeContext, merges the stored change flags
 * through ComposeFlags and passes everything on. The second argument is ignored.
 */
package app.ui.scroll

import app.layout.LayoutModifier
import base.VoidValue
import foundation.ActionLambda
import functions.ActionHandler
import functions.Callback0
import functions.Callback2
import kotlin.jvm.internal.Lambda
import result.ResultKt
import runtime.ComposeContext
import runtime.ComposeFlags

// Composable content lambda forwarding to ResultKt.ResultScreen; both modes do the same.
class ContentLambda(
    val state: RepeatMode,
    val callback: Callback0,
    val modifier: LayoutModifier,
    params: ActionLambda,
    val changed: Int,
    val mode: Int
) : Lambda<Any?>(2), Callback2 {
    /**
     * The constructor takes an ActionLambda but keeps it under the ActionHandler type, so each
     * invoke casts it back to ActionLambda before the call.
     */
    val params: ActionHandler = params

    override fun invoke(composer: Any?, changeMask: Any?): Any? {
        when (mode) {
            0 -> {
                val context = composer as ComposeContext
                // ORing in 1 sets bit 0 of the mask that is passed on. For example, a captured
                // changed of 6 becomes 7 before merging.
                val c = changed or 1
                val result = ComposeFlags.mergeChangedFlags(c)
                ResultKt.ResultScreen(state, callback, modifier, params as ActionLambda, context, result)
                return VoidValue.INSTANCE
            }
            else -> {
                val context = composer as ComposeContext
                val c = changed or 1
                val result = ComposeFlags.mergeChangedFlags(c)
                ResultKt.ResultScreen(state, callback, modifier, params as ActionLambda, context, result)
                return VoidValue.INSTANCE
            }
        }
    }
}
