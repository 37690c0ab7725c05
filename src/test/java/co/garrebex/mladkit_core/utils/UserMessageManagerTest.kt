package co.garrebex.mladkit_core.utils

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserMessageManagerTest {

    @Test
    fun consentCompletesOnceWithoutAFormOrError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var completed = 0
        val errors = mutableListOf<Map<String, Any?>>()

        UserMessageManager.requestConsentForm(
            activity,
            listOf("67D80A5103D6BE04E767D6F3D236B4B7"),
            onCompleted = { completed++ },
            onError = { errors += it }
        )

        // Both the form result and the canRequestAds check complete; onCompleted still runs once.
        assertEquals(1, completed)
        assertTrue(errors.isEmpty())
        assertTrue(!UserMessageManager.isPrivacyOptionsRequired(activity))
    }
}
