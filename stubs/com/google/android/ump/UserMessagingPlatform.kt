// Stand-in for Google's User Messaging Platform (UMP consent, an ad service): no consent form is needed here, ads
// may be requested, and every request and form callback completes at once with no error.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.util.Log

object UserMessagingPlatform {
    private val consentInformation = StandInConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Log.i("UMP", "loadAndShowConsentFormIfRequired: no form required")
        // Dismisses at once with no form, even where the real platform would show one.
        listener.onConsentFormDismissed(null)
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Log.i("UMP", "showPrivacyOptionsForm: no form required")
        listener.onConsentFormDismissed(null)
    }
}

private class StandInConsentInformation : ConsentInformation {
    private var updated = false

    override val privacyOptionsRequirementStatus: ConsentInformation.PrivacyOptionsRequirementStatus
        get() = if (updated) ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED
        else ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
    ) {
        Log.i("UMP", "requestConsentInfoUpdate: consent not required")
        updated = true
        onSuccess.onConsentInfoUpdateSuccess()
    }

    /**
     * True even before any update or after reset; on the real platform this depends on the consent
     * gathered.
     */
    override fun canRequestAds(): Boolean = true

    override fun reset() {
        updated = false
    }
}
