/*
 * Reads a State on each call and derives a value from it, with kind choosing the branch. Any kind
 * outside 0 to 7 keeps only the back stack entries whose navigator is named composable. Each
 * branch casts source or its value to the type it expects, so pairing a kind with the wrong state
 * throws ClassCastException.
 */
package app.layout

import runtime.MutableStateHolder
import runtime.State
import listeners.ChangeListener
import measure.Measurer
import callbacks.CallbackEntry
import defaults.AnimationDefaults
import animation.AnimationSpec
import model.ModelState
import geometry.PackedPoint
import navigation.BackStackEntry
import functions.ActionHandler
import functions.Function0

class LayoutLambda(
    val source: State<*>,
    val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? =
        when (kind) {
            0 -> PlayerNotice(source.value as ActionHandler)
            1 -> ChangeListener(source.value as ActionHandler)
            // Calls the stored function on every invoke and casts its result to Measurer.
            2 -> (source.value as Function0<*>)() as Measurer
            3 -> CallbackEntry(source.value as ActionHandler)
            4 -> (source as MutableStateHolder<*>).value as Boolean
            5 -> PackedPoint((source.value as PackedPoint).packed)
            6 -> {
                // Read but not used.
                val spec: AnimationSpec = AnimationDefaults.spec
                PackedPoint((source.value as PackedPoint).packed)
            }
            7 -> source.value as ModelState
            else -> {
                (source.value as List<*>).filter {
                    (it as BackStackEntry).destination.navigatorName == "composable"
                }
            }
        }
}
