// Stand-in for Google's User Messaging Platform (UMP consent, an ad service): the consent state (see UserMessagingPlatform).
package com.google.android.ump

import android.app.Activity
import android.content.Context

interface ConsentInformation {
    val privacyOptionsRequirementStatus: PrivacyOptionsRequirementStatus

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )

    fun canRequestAds(): Boolean

    fun reset()

    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor(val consentDebugSettings: ConsentDebugSettings?) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        fun setConsentDebugSettings(settings: ConsentDebugSettings?): Builder = apply { debugSettings = settings }
        fun build(): ConsentRequestParameters = ConsentRequestParameters(debugSettings)
    }
}

class ConsentDebugSettings private constructor(val testDeviceHashedIds: List<String>, val debugGeography: Int) {
    class Builder(private val context: Context) {
        private val ids = mutableListOf<String>()
        private var geography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED
        fun addTestDeviceHashedId(id: String): Builder = apply { ids.add(id) }
        fun setDebugGeography(geography: Int): Builder = apply { this.geography = geography }
        fun build(): ConsentDebugSettings = ConsentDebugSettings(ids.toList(), geography)
    }

    object DebugGeography {
        const val DEBUG_GEOGRAPHY_DISABLED = 0
        const val DEBUG_GEOGRAPHY_EEA = 1
    }
}
