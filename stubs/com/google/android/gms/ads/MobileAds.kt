// Stand-in for Google Mobile Ads (an ad service): initialisation completes at once with no adapters; no ad inspector.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    private var requestConfiguration = RequestConfiguration(emptyList())

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Log.i("MobileAds", "initialize")
        // Calls back synchronously with no adapter statuses; the real SDK completes initialisation
        // asynchronously.
        listener.onInitializationComplete(InitializationStatus(emptyMap()))
    }

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        Log.i("MobileAds", "test devices ${configuration.testDeviceIds}")
        requestConfiguration = configuration
    }

    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        // Reports an error at once instead of opening the inspector, as the real SDK would.
        listener.onAdInspectorClosed(
            AdInspectorError(0, "The ad inspector is not available: no ad service here.", AdRequest.ERROR_DOMAIN)
        )
    }
}

class RequestConfiguration(val testDeviceIds: List<String>) {
    fun toBuilder(): Builder = Builder().setTestDeviceIds(testDeviceIds)

    class Builder {
        private var testDeviceIds: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>?): Builder = apply { testDeviceIds = ids.orEmpty() }
        fun build(): RequestConfiguration = RequestConfiguration(testDeviceIds)
    }
}
