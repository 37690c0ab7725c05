/*
 * Captures the arguments of one of two composable calls and replays them when invoked with a
 * ComposeContext. The constructor used fixes mode and fills untyped shared fields (parent,
 * context, mouse), which invoke casts back to the types that constructor received. The change
 * flags are merged once before either call, and the second invoke argument is unused.
 */
package app.ui.scroll

import app.core.ComposableBlock
import app.layout.LayoutModifier
import base.FunctionMarker
import base.VoidValue
import foundation.ActionLambda
import functions.Callback0
import functions.Callback2
import functions.ComposableFunction3
import kotlin.jvm.internal.Lambda
import result.ResultKt
import runtime.ComposeContext
import runtime.ComposeFlags

// Composable lambda: mode 0 renders ResultKt.ResultToggle, mode 1 renders ItemRowKt.ItemRow.
class RenderLambda : Lambda<Any?>, Callback2 {
    /**
     * Set only by the constructors: 0 by the first, 1 by the second. invoke treats any non-zero
     * value as mode 1.
     */
    val mode: Int
    /**
     * Holds a RepeatMode in mode 0 and the String label in mode 1.
     */
    val parent: Any?
    val `object`: Callback0
    /**
     * Holds an ActionLambda in mode 0 and a TextLocale in mode 1.
     */
    val context: Any?
    val callback: LayoutModifier
    val lambda: Boolean
    /**
     * Holds a ComposableBlock in mode 0 and a ComposableFunction3 in mode 1, despite its declared
     * type.
     */
    val mouse: FunctionMarker
    val changed: Int

    constructor(
        state: RepeatMode,
        `object`: Callback0,
        action: ActionLambda,
        callback: LayoutModifier,
        lambda: Boolean,
        content: ComposableBlock,
        changed: Int
    ) : super(2) {
        mode = 0
        parent = state
        this.`object` = `object`
        context = action
        this.callback = callback
        this.lambda = lambda
        mouse = content
        this.changed = changed
    }

    constructor(
        label: String,
        lambda: Boolean,
        locale: TextLocale,
        callback: LayoutModifier,
        content: ComposableFunction3,
        `object`: Callback0,
        changed: Int
    ) : super(2) {
        mode = 1
        parent = label
        this.lambda = lambda
        context = locale
        this.callback = callback
        mouse = content
        this.`object` = `object`
        this.changed = changed
    }

    override operator fun invoke(composer: Any?, changeMask: Any?): Any? {
        val composeContext = composer as ComposeContext
        // ORing in 1 sets bit 0 before merging; for example, 4 becomes 5.
        val c = changed or 1
        val updated = ComposeFlags.mergeChangedFlags(c)
        when (mode) {
            0 -> {
                val i = context as ActionLambda
                val j = mouse as ComposableBlock
                ResultKt.ResultToggle(
                    parent as RepeatMode,
                    `object`,
                    i,
                    callback,
                    lambda,
                    j,
                    composeContext,
                    updated
                )
                return VoidValue.INSTANCE
            }
            else -> {
                val i = context as TextLocale
                val j = mouse as ComposableFunction3
                ItemRowKt.ItemRow(
                    parent as String,
                    lambda,
                    i,
                    callback,
                    j,
                    `object`,
                    composeContext,
                    updated
                )
                return VoidValue.INSTANCE
            }
        }
    }
}
