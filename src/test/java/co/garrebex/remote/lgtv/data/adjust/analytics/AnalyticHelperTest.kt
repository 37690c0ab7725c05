/*
 * Starts the analytics layer with Firebase, Adjust and a third tracker, then checks through
 * ShadowLog which tracker logs which event. A @Before starts it for each test and clears the log,
 * so each test sees only its own events.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

import analytics.handlers.AdjustCustomConfig
import android.app.Application
import app.analytics.Analytics
import app.analytics.TrackerType
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticHelperTest {

    @Before
    fun startAnalytics() {
        val context = RuntimeEnvironment.getApplication()
        // Firebase is initialized before the analytics layer sets up its trackers.
        FirebaseApp.initializeApp(context)
        // Blocks until initialization has finished, so the trackers exist when the tests run.
        runBlocking {
            Analytics.initialize(
                debug = true,
                context = context,
                qonVersionApiKey = "",
                adjustConfig = AdjustCustomConfig(
                    adjustToken = "app-token",
                    tokens = mapOf(AnalyticEvent.user_remote_click to "click-token")
                ),
                providers = arrayListOf(TrackerType.FIREBASE, TrackerType.ADJUST, TrackerType.QON_VERSION),
                onInitializeAdjust = {},
                onMissingGaid = {}
            )
        }
        // Drops the lines logged during startup, leaving only the events each test sends.
        ShadowLog.clear()
    }

    @Test
    fun remoteClickReachesFirebaseAndAdjust() {
        // Qonversion has no key here, so only Firebase and Adjust are set up.
        assertEquals(2, Analytics.trackers.size)

        AnalyticHelper.eventRemote(RemoteEventType.RemoteClick)
        // isFoundDevice = false is expected to appear in the Firebase line as
        // no_device_found=true.
        AnalyticHelper.eventDiscover(DiscoverEventType.StartDiscover, isFoundDevice = false)

        val firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(firebase.toString(), firebase.any { it.startsWith("logEvent user_remote_click ") && "manufacturer" in it })
        assertTrue(firebase.toString(), firebase.any { it.startsWith("logEvent find_tv ") && "no_device_found=true" in it })
        val adjust = ShadowLog.getLogsForTag("Adjust").map { it.msg }
        // Adjust logs the event's token rather than its name.
        assertTrue(adjust.toString(), adjust.any { it.startsWith("trackEvent click-token ") })
    }

    @Test
    fun firebaseSkipsTheEventsItExcludesAndAdjustThoseWithoutAToken() {
        // A session count of 5 is expected as the Firebase event session_count_5.
        AnalyticHelper.eventSessionCount(5)
        Analytics.track(analytics.AnalyticRequest("first_open", null))

        val firebase = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(firebase.toString(), firebase.any { it.startsWith("logEvent session_count_5 ") })
        assertTrue(firebase.toString(), firebase.none { it.startsWith("logEvent first_open") })
        // Neither event has an Adjust token, so Adjust must log no trackEvent at all.
        assertTrue(ShadowLog.getLogsForTag("Adjust").none { it.msg.startsWith("trackEvent") })
    }
}
