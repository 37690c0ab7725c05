/*
 * Defines five stored composable lambdas for the subscription screen, each built once by v0.b_2.c
 * with a fixed key when the object initializes. lambda_1 draws spacing and the white title,
 * lambda_2 only vertical spacing, and lambda_5 the "Continue limited use" text. lambda_4 draws the
 * renewal notice followed by a footer row. lambda_3, the "Restore" label, is not drawn on its own
 * here but is passed as the content of the first footer entry in lambda_4.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import a2.a0_2

import an.q

import androidx.compose.foundation.layout.f_2
import androidx.compose.ui.e_2

import b0.c_2

import be.h0_2

import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.ui.composables.VSpacing
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.ColorBlack
import co.garrebex.remote.lgtv.ui.theme.Color2C2
import co.garrebex.remote.lgtv.ui.theme.ColorTransparent
import co.garrebex.remote.lgtv.ui.theme.ColorWhite

import com.google.android.gms.internal.cast.n1_2
import com.google.gson.internal.b_2

import k0.a6_2

import l2.h

import nm.y_2

import o0.d3_2
import o0.d_2
import o0.k_2

import r1.t_2

import z0.a_2

import a0.h1_2
import a0.j1_2

internal object `ComposableSingletons$SubscriptionScreenKt` {
  internal val lambda_1: q<c_2, k_2, Int, y_2> = v0.b_2.c(
    false,
    -532588901
  ) { itemScope: c_2, composer: k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.i()) {
      composer.F()
    } else {
      VSpacing(0.0f, composer, 0, 1)
      // The title style starts from typography.h1 and takes ColorWhite plus the values h0_2.o
      // gives for 24 and 28.
      val titleStyle = a0_2.b(
        AppTextStyle.typography.h1,
        ColorWhite,
        h0_2.o(24),
        null,
        h0_2.o(28),
        16646140
      )
      a6_2.b(
        "Premium Upgrade",
        androidx.compose.foundation.layout.e_2.h(
          e_2.a_2.c,
          AppDimens.largeSpacing,
          0.0f,
          0.0f,
          0.0f,
          14
        ),
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        titleStyle,
        composer,
        54,
        0,
        65532
      )
    }
    y_2.a
  }

  internal val lambda_2: q<c_2, k_2, Int, y_2> = v0.b_2.c(
    false,
    -893048612
  ) { itemScope: c_2, composer: k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.i()) {
      composer.F()
    } else {
      // Passes AppDimens.largeSpacing explicitly, unlike lambda_1, which passes 0.0f with
      // different flag arguments.
      VSpacing(AppDimens.largeSpacing, composer, 6, 0)
    }
    y_2.a
  }

  internal val lambda_3: q<j1_2, k_2, Int, y_2> = v0.b_2.c(
    false,
    -537096642
  ) { textButtonScope: j1_2, composer: k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.i()) {
      composer.F()
    } else {
      val restoreStyle =
        a0_2.b(AppTextStyle.typography.body1, Color2C2, h0_2.o(14), null, 0L, 16777212)
      // The label has no modifier and takes Color2C2 and size 14 from restoreStyle. It appears
      // only through lambda_4, not directly.
      a6_2.b(
        "Restore",
        null,
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        restoreStyle,
        composer,
        6,
        0,
        65534
      )
    }
    y_2.a
  }

  internal val lambda_4: q<c_2, k_2, Int, y_2> = v0.b_2.c(
    false,
    -1253508323
  ) { itemScope: c_2, composer: k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.i()) {
      composer.F()
    } else {
      val noticeStyle =
        a0_2.b(
          AppTextStyle.typography.h1,
          ColorBlack,
          h0_2.o(13),
          null,
          0L,
          16777212
        )
      // The modifier is built inside out: e_2.e with 24 and 8, then c_2.c with ColorTransparent,
      // then f_2.f, then e_2.f with 10. h(3) is passed as the tenth argument, and lambda_5 repeats
      // most of this chain.
      a6_2.b(
        "Renews automatically. Cancel anytime.",
        androidx.compose.foundation.layout.e_2.f(
          f_2.f(
            androidx.compose.foundation.c_2.c(
              androidx.compose.foundation.layout.e_2.e(
                e_2.a_2.c,
                24f, 8.0f
              ), ColorTransparent
            )
          ),
          0.0f,
          10f,
          1
        ),
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        h(3),
        0L,
        0,
        false,
        0,
        0,
        null,
        noticeStyle,
        composer,
        6,
        0,
        65020
      )
      // Footer row: Restore | Term of use | Privacy Policy
      val rowModifier = f_2.f(
        androidx.compose.foundation.layout.e_2.h(
          e_2.a_2.c,
          0.0f,
          0.0f,
          0.0f,
          8.0f,
          7
        )
      )
      val horizontalArrangement = a0.e_2.e
      val verticalAlignment = a_2.a_3.k
      composer.w(693286680)
      // The row policy comes from a0.e_2.e and a_2.a_3.k. The steps up to the content call follow
      // the same order as the box setup on the splash screen and must keep that order.
      val rowPolicy = h1_2.a(horizontalArrangement, verticalAlignment, composer)
      composer.w(-1323940314)
      val rowKeyHash = n1_2.h(composer)
      val rowLocals = composer.o()
      val nodeFactory = t1.e_2.a_2.b_5
      val rowContent = t_2.b(rowModifier)
      if (composer.j() !is d_2) {
        n1_2.l()
        throw NullPointerException()
      }
      composer.D()
      if (composer.f()) {
        composer.x(nodeFactory)
      } else {
        composer.p()
      }
      b_2.f(composer, rowPolicy, t1.e_2.a_2.f_4)
      b_2.f(composer, rowLocals, t1.e_2.a_2.e_4)
      val setKeyHash = t1.e_2.a_2.i
      if (composer.f() || composer.y() != rowKeyHash) {
        unnamed.e_2.b(rowKeyHash, composer, rowKeyHash, setKeyHash)
      }
      unnamed.f_2.c(0, rowContent, d3_2(composer), composer, 2058660585, -200407423)
      // lambda_3 is read from this object when this line runs, so its "Restore" text becomes the
      // content of this k0.e_2.b call, the first entry in the row.
      k0.e_2.b({ }, null, lambda_3, composer, 805306374, 510)
      val separatorStyle =
        a0_2.b(
          AppTextStyle.typography.body1, ColorBlack, h0_2.o(14), null, 0L,
          16777212
        )
      a6_2.b(
        "|",
        null,
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        separatorStyle,
        composer,
        6,
        0,
        65534
      )
      // Each FooterItem takes a label and a URL from AppEnvConfig. The entries are split by "|"
      // texts that use the same size-14 body1 style in ColorBlack.
      FooterItem("Term of use", AppEnvConfig.termUrl, composer, 6)
      val secondSeparatorStyle =
        a0_2.b(
          AppTextStyle.typography.body1, ColorBlack, h0_2.o(14), null, 0L,
          16777212
        )
      a6_2.b(
        "|",
        null,
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        secondSeparatorStyle,
        composer,
        6,
        0,
        65534
      )
      FooterItem("Privacy Policy", AppEnvConfig.policyUrl, composer, 6)
      // These five closing calls end the row opened above. They must stay paired with the row's
      // opening calls and come after the last FooterItem so that every entry stays inside the row.
      composer.J()
      composer.J()
      composer.r()
      composer.J()
      composer.J()
    }
    y_2.a
  }

  internal val lambda_5: q<c_2, k_2, Int, y_2> = v0.b_2.c(
    false,
    -1613968034
  ) { itemScope: c_2, composer: k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.i()) {
      composer.F()
    } else {
      val continueStyle =
        a0_2.b(
          AppTextStyle.typography.h2, ColorWhite, h0_2.o(16), null, 0L,
          16777212
        )
      // Uses the same modifier chain as the notice in lambda_4 without the final e_2.f step, with
      // an h2-based white style at size 16.
      a6_2.b(
        "Continue limited use",
        f_2.f(
          androidx.compose.foundation.c_2.c(
            androidx.compose.foundation.layout.e_2.e(
              e_2.a_2.c,
              24f, 8.0f
            ), ColorTransparent
          )
        ),
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        h(3),
        0L,
        0,
        false,
        0,
        0,
        null,
        continueStyle,
        composer,
        6,
        0,
        65020
      )
    }
    y_2.a
  }
}
