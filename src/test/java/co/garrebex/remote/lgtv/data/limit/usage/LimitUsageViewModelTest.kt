/*
 * Checks that LimitUsageViewModel limits casting once cast presses go past the session limit read
 * from the limit_usage remote config key. The test replaces that key's default through
 * FirebaseRemoteConfig, and the @After step restores defaultConfigs so later tests see the usual
 * limits.
 */
package co.garrebex.remote.lgtv.data.limit.usage

import android.app.Application
import android.os.Looper
import co.garrebex.remote.lgtv.data.remoteConfig.defaultConfigs
import co.garrebex.remote.lgtv.di.service.SharePreferenceService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LimitUsageViewModelTest {

    @After
    fun restoreTheDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaultConfigs)
    }

    @Test
    fun castIsLimitedAfterTheConfiguredNumberOfPresses() {
        // Only limit_usage is replaced. With limit_cast_session at 3, the third press is still
        // allowed and the fourth sets isLimitCast.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            defaultConfigs + ("limit_usage" to """{"limit_cast_session": 3, "limit_cast_date": 5}""")
        )
        val viewModel = LimitUsageViewModel(SharePreferenceService(RuntimeEnvironment.getApplication()))

        repeat(3) { viewModel.postAction(LimitUsageAction.CastPress) }
        // Idling lets the posted actions run before viewState is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.viewState.value.isLimitCast)

        viewModel.postAction(LimitUsageAction.CastPress)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.viewState.value.isLimitCast)
    }
}
