/*
 * Holds one shared lambda that takes a composer and a changed bitmask, then either passes the text
 * "Enter characters..." with a style built from the caption typography to a6_2.b, or calls
 * composer.F() instead.
 */
package co.garrebex.remote.lgtv.ui.screen.remote.view.firetv

import an.p_2

import be.h0_2

import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorWhite

import e1.m0_2

import k0.a6_2

import nm.y_2

import o0.k_2

import v0.b_2

internal object `ComposableSingletons$InputTextBottomSheetKt` {
    internal val lambda_1: p_2<k_2, Int, y_2> =
        b_2.c(
            false,
            -887593969
        ) { composer: k_2, changed: Int ->
            if ((changed and 0b1011) != 0b0010 || !composer.i()) {
                // Runs when the masked bits differ from 0b0010 or composer.i() is false; for
                // example, changed = 0b0011 masks to 0b0011, so this branch runs.
                run {
                    a6_2.b(
                        "Enter characters...",
                        style = AppTextStyle.typography.caption.b(
                            m0_2.b(
                                ColorWhite,
                                0.7f
                            ),
                            h0_2.o(16)
                        ),
                    )
                }
            } else {
                composer.F()
            }
        }

}
