/*
 * Stores a fixed set of layout arguments and, each time it is called with a Composer, replays them
 * into ContentLayout.render along with that composer. The fields are read only in invoke, in
 * declaration order. widthPx and heightPx are turned into flags on the way.
 */
package app.layout

import shapes.ShapeSpec
import foundation.PaddingValues
import foundation.TextStyles
import foundation.BorderSpec
import runtime.Composer
import runtime.adjustChangedFlags
import screens.ContentLayout
import styling.LayoutModifier
import styling.Colors
import styling.ElevationValues
import functions.ActionHandler
import functions.Function2

class ContentRecomposer(
    val modifier: LayoutModifier,
    val state: ScreenState,
    val density: PaddingValues,
    val enabled: Boolean,
    val visible: Boolean,
    val shape: ShapeSpec,
    val clipToBounds: Boolean,
    val flags: Int,
    val colors: Colors,
    val typography: TextStyles,
    val elevation: ElevationValues,
    val border: BorderSpec,
    val onChange: ActionHandler,
    val widthPx: Int,
    val heightPx: Int,
    val padding: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedBits: Int) {
        // widthPx is ORed with 1 before adjustChangedFlags, so its lowest bit is always set: 4
        // becomes 5, and 5 stays 5. heightPx goes through adjustChangedFlags without that bit, and
        // padding is passed as is.
        ContentLayout.render(
            modifier,
            state,
            density,
            enabled,
            visible,
            shape,
            clipToBounds,
            flags,
            colors,
            typography,
            elevation,
            border,
            onChange,
            composer,
            adjustChangedFlags(widthPx or 1),
            adjustChangedFlags(heightPx),
            padding,
        )
    }
}
