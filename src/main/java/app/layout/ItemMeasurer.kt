/*
 * Turns two integers into a constrained width and height and hands them to the layout call of the
 * measure scope, together with the given handler. The first value is shifted by startIndex and the
 * second by offset, then each is clamped by ConstraintMath against spacing. All three kind
 * branches run the same steps, so kind does not change the result.
 */
package app.layout

import measure.ItemScope
import constraints.ConstraintMath
import mapping.EmptyMapping
import functions.ActionHandler
import functions.ComposableFunction3

class ItemMeasurer(
    val layoutState: ItemScope,
    val spacing: Long,
    val startIndex: Int,
    val offset: Int,
    val kind: Int,
) : ComposableFunction3<Int, Int, ActionHandler, Any?> {

    override fun invoke(first: Int, second: Int, third: ActionHandler): Any? {
        when (kind) {
            0 -> {
                // Example: with startIndex 3 and first 2, the width is constrained from 5; with
                // offset 4 and second 10, the height is constrained from 14.
                val index = first + startIndex
                val slot = ConstraintMath.constrainWidth(index, spacing)
                val depth = ConstraintMath.constrainHeight(second + offset, spacing)
                val bounds = EmptyMapping.instance
                return layoutState.measureScope.layout(slot, depth, bounds, third)
            }

            1 -> {
                val index = first + startIndex
                val slot = ConstraintMath.constrainWidth(index, spacing)
                val depth = ConstraintMath.constrainHeight(second + offset, spacing)
                val bounds = EmptyMapping.instance
                return layoutState.measureScope.layout(slot, depth, bounds, third)
            }

            else -> {
                val index = first + startIndex
                val slot = ConstraintMath.constrainWidth(index, spacing)
                val depth = ConstraintMath.constrainHeight(second + offset, spacing)
                val bounds = EmptyMapping.instance
                return layoutState.measureScope.layout(slot, depth, bounds, third)
            }
        }
    }
}
