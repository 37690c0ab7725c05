/*
 * Runs the splash screen: the InitSplash action resets per-session preference values, starts
 * AppInitializer, and waits for one of three outcomes. These are init success (after the first
 * app-open ad closes or fails, for non-premium users), init error, or a 20-second timer. Each
 * outcome arrives as a SplashEvent. Both event kinds count the session before copying the state
 * with isCompleted, hasError and isFirstOpen. The Bigo and Smaato ad SDKs are set up from a
 * separate initializer callback, using IDs read from RemoteConfigService.
 */
package co.garrebex.remote.lgtv.ui.screen.splash.viewmodel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.base.MLAdKit
import co.garrebex.remote.lgtv.data.adjust.analytics.AnalyticHelper
import co.garrebex.remote.lgtv.data.global.AppInitializer
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.di.service.SharePreferenceInterface
import com.google.ads.mediation.bigoads.BigoMediationSetup
import com.smaato.sdk.core.Config
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.log.LogLevel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import timber.log.Timber

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val sharePreferenceService: SharePreferenceInterface,
    private val appInitializer: AppInitializer
) : BaseViewModel<SplashState, SplashEvent, SplashAction>() {
    /**
     * The state starts at SplashState defaults, and only onEventTriggered later sets isCompleted
     * and the other completion fields.
     */
    override fun initState(): SplashState {
        return SplashState()
    }

    /**
     * Both branches copy the current state, so fields not named here keep their values; Failed
     * differs from Completed only by hasError = true.
     */
    override fun onEventTriggered(event: SplashEvent) {
        when (event) {
            is SplashEvent.Failed -> {
                viewModelScope.launch(Dispatchers.IO) {
                    sendEventSession()
                    setState(viewState.value.copy(isCompleted = true, hasError = true, isFirstOpen = event.isFirstOpen))
                }
            }
            is SplashEvent.Completed -> {
                viewModelScope.launch(Dispatchers.IO) {
                    sendEventSession()
                    setState(viewState.value.copy(isCompleted = true, hasError = false, isFirstOpen = event.isFirstOpen))
                }
            }
        }
    }

    override fun processAction(action: SplashAction) {
        when (action) {
            is SplashAction.InitSplash -> {
                initSplash(action.context)
            }
        }
    }

    private fun initBigo(context: Context) {
        // A standalone CoroutineScope is used, so clearing the view model does not cancel this
        // setup.
        CoroutineScope(Dispatchers.IO).launch {
            val adsHidden = RemoteConfigService.anymindSuggestion.bigoDeveloperId ?: "YOUR_BIGO_APP_ID"


            try {
                BigoMediationSetup.setUp(context)
                // The SDK is initialized only when it is not already, so a repeated splash start
                // does not initialize it twice.
                if (BigoAdSdk.isInitialized().not()) {
                    val adConfig = AdConfig.Builder()
                        .setAppId(adsHidden)
                        .setDebug(false)
                        .build()

                    BigoAdSdk.initialize(context, adConfig) {}
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun initSmaato(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            val app = context.applicationContext as Application
            try {
                // The publisher ID is taken from anymindSuggestion first, then mediationToken; if
                // both are null the coroutine returns and Smaato is not initialized.
                val publisherId = RemoteConfigService.anymindSuggestion.smaatoPublisherId ?: RemoteConfigService.mediationToken.smaatoPublisherId
                ?: return@launch

                val config = Config.builder()
                    .setLogLevel(LogLevel.INFO)
                    .setHttpsOnly(false)
                    .build()

                SmaatoSdk.init(app, config, publisherId)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun initSplash(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            // The child coroutine resets the session values alongside initialization instead of
            // delaying it.
            this.launch(Dispatchers.IO) {
                setValueSession()
            }

            // The value is read once and passed into every completion event, so every exit path
            // reports the same first-open flag.
            val isFirstOpen = sharePreferenceService.isNotFirstOpen.not()

            // Give up waiting for initialization after 20 seconds and finish the splash
            Handler(Looper.getMainLooper()).postDelayed({
                // If an event has already completed the state, the timer does nothing; otherwise
                // it cancels the launching coroutine and finishes without marking an error.
                if (viewState.value.isCompleted) return@postDelayed
                this@launch.cancel()

                postEvent(SplashEvent.Completed(isFirstOpen))
            }, 20_000)

            // In the first callback, premium users complete at once. Everyone else gets the first
            // app-open ad on the main thread, and only Closed or Failed completes the splash,
            // while Opened keeps waiting.
            appInitializer.init(context, {
                viewModelScope.launch(Dispatchers.IO) {
                    if (sharePreferenceService.isPremium) {
                        postEvent(SplashEvent.Completed(isFirstOpen))
                    } else {
                        withContext(Dispatchers.Main) {
                            MLAdKit.forceShowFirstAppOpenAd {
                                when (it) {
                                    AdDisplayStatus.Closed, AdDisplayStatus.Failed -> {
                                        postEvent(SplashEvent.Completed(isFirstOpen))
                                    }

                                    AdDisplayStatus.Opened -> {

                                    }
                                }
                            }
                        }
                    }
                }
            }, {
                // The second callback starts both ad SDKs in their own background scopes.
                initBigo(context)
                initSmaato(context)
            }, {
                // The third callback receives the error, prints it and posts Failed, which sets
                // hasError in the state.
                it.printStackTrace()
                postEvent(SplashEvent.Failed(isFirstOpen))
            })
        }
    }

    /**
     * Counting stops at 30. With a stored count of 29, the event is logged with 29 and the count
     * becomes 30; at 30 nothing is logged or stored again.
     */
    private fun sendEventSession() {
        val numberSession = sharePreferenceService.getCountSession
        Timber.e("session count %d", numberSession)
        if (numberSession < 30) {
            AnalyticHelper.eventSessionCount(numberSession)
            sharePreferenceService.setCountSession(numberSession + 1)
        }
    }

    private fun setValueSession() {
        // These per-session flags and the session counters reset on every splash start.
        sharePreferenceService.setAdsVideoCast(false)
        sharePreferenceService.setAdsImageCast(false)
        sharePreferenceService.setAdsMusicCast(false)

        sharePreferenceService.setAdsMirroCast(false)
        sharePreferenceService.setAdsBrowserCast(false)

        sharePreferenceService.setCountSessionLimitRemote(0)
        sharePreferenceService.setCountSessionLimitCast(0)

        // Only the day of month is compared. For example, if the saved day is 5 and today is 6,
        // both daily limits reset to 0 and 6 is stored.
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val lastDay = sharePreferenceService.getNewDayOfMonth

        if (day != lastDay) {
            sharePreferenceService.setCountDayLimitRemote(0)
            sharePreferenceService.setCountDayLimitCast(0)
            sharePreferenceService.setNewDayOfMonth(day)
        }
    }
}
