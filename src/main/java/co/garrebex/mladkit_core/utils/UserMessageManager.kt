package co.garrebex.mladkit_core.utils

import android.app.Activity

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manager for user consent and privacy message display.
 *
 * Handles UMP (User Messaging Platform) consent and privacy options forms.
 */
object UserMessageManager {
    // Ensures onCompleted is invoked only once across all consent callbacks.
    private val isMobileAdsInitializeCalled: AtomicBoolean = AtomicBoolean(false)

    /**
     * Checks if the app is required to provide privacy options.
     *
     * @param activity Activity context for consent information
     * @return True if privacy options are required, false otherwise
     */
    fun isPrivacyOptionsRequired(activity: Activity): Boolean =
        UserMessagingPlatform.getConsentInformation(activity.baseContext)
            .privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

    /**
     * Requests consent form with specified configuration.
     *
     * @param activity Activity context for consent form
     * @param deviceHashedIds Test device IDs for debugging (optional)
     * @param debugGeography Debug geography settings
     * @param onCompleted Success callback
     * @param onError Error callback
     */
    fun requestConsentForm(
        activity: Activity,
        deviceHashedIds: List<String> = emptyList(),
        debugGeography: Int = ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA,
        onCompleted: () -> Unit,
        onError: (Map<String, Any?>) -> Unit
    ) {
        val builder = ConsentRequestParameters.Builder()
        val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
        // An empty list leaves the debug settings unconfigured, so the request behaves as in
        // production.
        if (deviceHashedIds.isNotEmpty()) {
            for (item in deviceHashedIds) {
                debugSettingsBuilder.addTestDeviceHashedId(item)
            }
            // The debug geography is only set when test devices are given.
            debugSettingsBuilder.setDebugGeography(debugGeography)
        }

        builder.setConsentDebugSettings(debugSettingsBuilder.build())

        val consentInformation = UserMessagingPlatform.getConsentInformation(activity.baseContext)
        consentInformation.requestConsentInfoUpdate(
            activity,
            builder.build(),
            { loadAndShowConsentForm(activity, onError, onCompleted) },
            { formError:FormError -> this.handleConsentFormResult(onError,onCompleted,formError) }
        )
        // Checked right after the request starts, so on a later launch with stored consent
        // onCompleted can run before the update callbacks fire.
        if (consentInformation.canRequestAds()) {
            // The get-then-set pair is not atomic, so two threads passing it together could both
            // invoke onCompleted; compareAndSet would close that gap.
            if (!isMobileAdsInitializeCalled.get()) {
                isMobileAdsInitializeCalled.set(true)
                onCompleted.invoke()
            }
        }
    }

    /**
     * A failed consent update still completes, so ad setup is never blocked by a UMP error;
     * onError runs first.
     */
    private fun handleConsentFormResult(onError: (Map<String, Any?>) -> Unit,onCompleted: () -> Unit,e: FormError) {
        onError.invoke(mapOf("code" to e.errorCode, "message" to e.message))
        if (!isMobileAdsInitializeCalled.get()) {
            isMobileAdsInitializeCalled.set(true)
            onCompleted.invoke()
        }
    }

    private fun loadAndShowConsentForm(activity: Activity, onError: (Map<String, Any?>) -> Unit,onCompleted: () -> Unit) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity){
            onConsentFormLoadResult(onError, onCompleted, it)
        }
    }

    /**
     * A null error means the form was shown and dismissed or was not needed; both paths complete
     * once.
     */
    private fun onConsentFormLoadResult(onError: (Map<String, Any?>) -> Unit,onCompleted: () -> Unit,e: FormError?) {
        if(e != null){
            onError.invoke(mapOf("code" to e.errorCode, "message" to e.message))
        }
        if (!isMobileAdsInitializeCalled.get()) {
            isMobileAdsInitializeCalled.set(true)
            onCompleted.invoke()
        }
    }

    /**
     * Resets consent information.
     *
     * @param activity Activity context
     */
    fun reset(activity: Activity) {
        UserMessagingPlatform.getConsentInformation(activity.baseContext).reset()
    }

    /**
     * Shows privacy options form to user.
     *
     * @param activity Activity context for form display
     * @param onCompleted Completion callback, true if no error occurred
     * @param onError Error callback
     */
    fun showPrivacyOptionsForm(activity: Activity, onCompleted: (Boolean) -> Unit, onError: (Map<String, Any?>) -> Unit) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) {
            onPrivacyOptionsFormResult(onError, onCompleted, it)
        }
    }

    private fun onPrivacyOptionsFormResult(onError: (Map<String, Any?>) -> Unit,onCompleted: (Boolean) -> Unit,e: FormError?) {
        if(e != null){
            onError.invoke(mapOf("code" to e.errorCode, "message" to e.message))
        }
        // Here completion always fires, with false when an error was reported, and is not guarded
        // by the one-time flag.
        onCompleted.invoke(e==null)
    }
}
