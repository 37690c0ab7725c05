/*
 * Main activity that hosts the Compose UI. onCreate hides the action bar, hands the activity to
 * MLAdKit and creates a ShakeDetector with an empty callback. It then sets content in which the
 * navigation host is covered by a black loading overlay while MLAdKit's flag is true. The
 * back-pressed dispatcher is passed to composables through a composition local. Each onResume
 * reapplies the app language and starts shake detection, and onDestroy stops it.
 */
package co.garrebex.remote.lgtv.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.LocaleManagerCompat
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.MLAdKit
import co.garrebex.remote.lgtv.base.ShakeDetector
import co.garrebex.remote.lgtv.config.AppEnvConfig
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import co.garrebex.remote.lgtv.navigation.NavHostController
import co.garrebex.remote.lgtv.ui.res.AppDimens
import co.garrebex.remote.lgtv.ui.screen.language.LangCountry
import co.garrebex.remote.lgtv.ui.screen.language.getListCountry
import co.garrebex.remote.lgtv.ui.screen.splash.view.CustomLinearProgressBar
import co.garrebex.remote.lgtv.ui.theme.AppTextStyle
import co.garrebex.remote.lgtv.ui.theme.Color6FF
import co.garrebex.remote.lgtv.ui.theme.UniversalRemoteTheme
import co.garrebex.remote.lgtv.util.AppUtil
import co.garrebex.remote.lgtv.util.LocalBackPressedDispatcher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var sharePreferenceService: SharePreferenceService

    private lateinit var shakeDetector: ShakeDetector

    @Composable
    private fun LoadingOverlay() {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_splash_screen),
                    contentDescription = "Splash Screen Image",
                    modifier = Modifier.size(100.dp)
                )
                Text(
                    text = AppEnvConfig.appName,
                    modifier = Modifier.padding(
                        top = AppDimens.smallSpacing
                    ),
                    style = AppTextStyle.typography.h1.copy(
                        fontSize = 18.sp
                    )
                )
            }
            CustomLinearProgressBar()
        }
    }

    @Composable
    private fun MainContent() {
        // Starts as false until the flow emits, so the overlay is hidden on first composition.
        val showLoadingAd by MLAdKit.onShowLoadingAdOpenBackground.collectAsState(initial = false)

        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
        ) {
            NavHostController()
            // Placed after NavHostController in the Box, so when shown the overlay draws over the
            // whole navigation host.
            if (showLoadingAd) {
                LoadingOverlay()
            }
        }
    }

    /**
     * A saved preference wins over the derived default. AppUtil.setLanguage is called only when
     * nothing is saved, or when the saved code differs from the default.
     */
    private fun setLanguage() {
        var defaultLanguage = LangCountry.ENG.code
        // Uses the app-specific locales when any are set, otherwise the system locales, and takes
        // the first entry.
        val firstLocale = (AppCompatDelegate.getApplicationLocales().takeIf { !it.isEmpty }
            ?: LocaleManagerCompat.getSystemLocales(this)).get(0)
        // A list that yields no locale falls back to the ENG code.
        val localeLanguage = firstLocale?.language ?: defaultLanguage
        // The locale's language is kept only if getListCountry has an entry with that code. For
        // example, a language with no matching entry leaves the default as ENG's code.
        val findCountry = getListCountry().firstOrNull { it.code == localeLanguage }
        defaultLanguage = findCountry?.code ?: defaultLanguage
        val savedLanguage = SharePreferenceService(this).language
        if (savedLanguage == null) AppUtil.setLanguage(this, defaultLanguage)
        else if (savedLanguage != defaultLanguage)
            AppUtil.setLanguage(this, savedLanguage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 26 the requested orientation is left as it is; on every other level it is reset
        // to unspecified.
        if (Build.VERSION.SDK_INT == VERSION_CODES.O
        ) {
            // Orientation is not changed on API 26
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        supportActionBar?.hide()

        MLAdKit.updateActivity(this)

        // The empty lambda means a shake triggers nothing here. This assignment must happen before
        // onResume and onDestroy read the lateinit field.
        shakeDetector = ShakeDetector(this@MainActivity) {}
        setContent {
            UniversalRemoteTheme(false) {
                // These window colour calls sit inside the composition, so they run again whenever
                // this content recomposes, not just once.
                window.decorView.setBackgroundColor(
                    Color6FF.toArgb()
                )
                window.navigationBarColor = Color6FF.toArgb()
                // Composables below can reach this activity's onBackPressedDispatcher through
                // LocalBackPressedDispatcher.
                CompositionLocalProvider(
                    LocalBackPressedDispatcher provides onBackPressedDispatcher
                ) {
                    MainContent()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        shakeDetector.stop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the language is rechecked each time the activity returns to the
        // foreground.
        setLanguage()
        shakeDetector.start()
    }
}
