/*
 * Builds the splash screen as one stored composable lambda: a full-size box holds a centered
 * column with the splash drawable and the app name, and CustomLinearProgressBar is then drawn in
 * the same box scope. v0.b_2.c wraps the lambda with a fixed integer key when the object
 * initializes, so every caller shares one instance. Each layout runs the same setup sequence
 * (policy, locals, key hash, content), and a matching run of closing calls follows.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.view

import a0.r_2
import a0.z0_2

import a2.a0_2

import ab.s1_2

import an.q

import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.material3.n0_2
import androidx.compose.ui.e_2

import be.h0_2

import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle

import com.google.android.gms.internal.cast.n1_2
import com.google.gson.internal.b_2

import nm.y_2

import o0.d3_2
import o0.d_2
import o0.k_2

import r1.t_2

import unnamed.h

import x.p0_2

import z0.a_2

internal object `ComposableSingletons$SplashScreenKt` {
  internal val lambda_1: q<z0_2, k_2, Int, y_2> = v0.b_2.c(
    false,
    1332841359
  ) { it: z0_2, composer: k_2, changed: Int ->
    if ((changed and 0x51) == 16 && composer.i()) {
      composer.F()
    } else {
      val modifier = e_2.a_2.c
      val boxModifier = f_2.d(modifier)
      // Outer full-size box
      composer.w(733328855)
      val boxPolicy = a0.k_2.c(a_2.a_3.a, false, composer)
      composer.w(-1323940314)
      val boxKeyHash = n1_2.h(composer)
      val boxLocals = composer.o()
      val nodeFactory = t1.e_2.a_2.b_5
      val boxContent = t_2.b(boxModifier)
      // If composer.j() is not a d_2, n1_2.l() runs and a NullPointerException is thrown, so the
      // node work below runs only with that type.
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
      val setPolicy = t1.e_2.a_2.f_4
      b_2.f(composer, boxPolicy, setPolicy)
      val setLocals = t1.e_2.a_2.e_4
      b_2.f(composer, boxLocals, setLocals)
      val setKeyHash = t1.e_2.a_2.i
      // The key-hash setter runs only when composer.f() is true or composer.y() differs from
      // boxKeyHash, so an unchanged hash is not written again.
      if (composer.f() || composer.y() != boxKeyHash) {
        unnamed.e_2.b(boxKeyHash, composer, boxKeyHash, setKeyHash)
      }
      s1_2.c(0, boxContent, d3_2(composer), composer, 2058660585)
      val boxScope = c_2.a
      composer.w(1108671765)
      // Centered column with logo and app name
      val columnModifier = boxScope.b(modifier, a_2.a_3.e)
      val horizontalAlignment = a_2.a_3.m
      composer.w(-483455358)
      val columnPolicy = r_2.a(a0.e_2.c, horizontalAlignment, composer)
      composer.w(-1323940314)
      val columnKeyHash = n1_2.h(composer)
      val columnLocals = composer.o()
      val columnContent = t_2.b(columnModifier)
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
      if (h.f(composer, columnPolicy, setPolicy, composer, columnLocals, setLocals) || composer.y() != columnKeyHash) {
        unnamed.e_2.b(columnKeyHash, composer, columnKeyHash, setKeyHash)
      }
      unnamed.f_2.c(0, columnContent, d3_2(composer), composer, 2058660585, -825798517)
      p0_2.a(
        x1.b_2.a(R.drawable.ic_splash_screen, composer),
        "Background",
        f_2.j(modifier, 100f),
        null,
        null,
        0.0f,
        null,
        composer,
        440,
        120
      )
      val appName = AppEnvConfig.appName
      val appNameStyle = a0_2.b(AppTextStyle.typography.h1, 0L, h0_2.o(18), null, 0L, 16777213)
      n0_2.b(
        appName,
        androidx.compose.foundation.layout.e_2.h(
          modifier,
          0.0f,
          AppDimens.smallSpacing,
          0.0f,
          0.0f,
          13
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
        appNameStyle,
        composer,
        48,
        0,
        65532
      )
      // These five calls close what the column setup opened, and the five after
      // CustomLinearProgressBar close the box. Their count and order must stay in step with the
      // opening calls when either layout is edited.
      composer.J()
      composer.J()
      composer.r()
      composer.J()
      composer.J()
      // This call comes after the column is closed but before the box is. The progress bar
      // therefore gets boxScope and sits in the box beside the column rather than inside it.
      CustomLinearProgressBar(boxScope, composer, 6)
      composer.J()
      composer.J()
      composer.r()
      composer.J()
      composer.J()
    }
    y_2.a
  }
}
