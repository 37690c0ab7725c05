// Replacement for the Adjust SDK (attribution, a server's client library): its settings (see Adjust).
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    /**
     * The four listeners and the background flag are only stored and nothing reads them, so no
     * tracking callback fires in this stub, unlike the Adjust SDK, which calls them once its
     * server answers.
     */
    private var onEventTrackingFailedListener: OnEventTrackingFailedListener? = null
    private var onEventTrackingSucceededListener: OnEventTrackingSucceededListener? = null
    private var onSessionTrackingFailedListener: OnSessionTrackingFailedListener? = null
    private var onSessionTrackingSucceededListener: OnSessionTrackingSucceededListener? = null
    private var sendingInBackground = false

    fun setOnEventTrackingFailedListener(listener: OnEventTrackingFailedListener) {
        onEventTrackingFailedListener = listener
    }

    fun setOnEventTrackingSucceededListener(listener: OnEventTrackingSucceededListener) {
        onEventTrackingSucceededListener = listener
    }

    fun setOnSessionTrackingFailedListener(listener: OnSessionTrackingFailedListener) {
        onSessionTrackingFailedListener = listener
    }

    fun setOnSessionTrackingSucceededListener(listener: OnSessionTrackingSucceededListener) {
        onSessionTrackingSucceededListener = listener
    }

    fun enableSendingInBackground() {
        sendingInBackground = true
    }

    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

class AdjustEventFailure(val eventToken: String?, val message: String?) {
    override fun toString(): String = "Event Failure msg:$message token:$eventToken"
}

class AdjustEventSuccess(val eventToken: String?, val adid: String?)

class AdjustSessionFailure(val adid: String?, val message: String?)

class AdjustSessionSuccess(val adid: String?, val message: String?)

fun interface OnEventTrackingFailedListener {
    fun onEventTrackingFailed(failure: AdjustEventFailure)
}

fun interface OnEventTrackingSucceededListener {
    fun onEventTrackingSucceeded(success: AdjustEventSuccess)
}

fun interface OnSessionTrackingFailedListener {
    fun onSessionTrackingFailed(failure: AdjustSessionFailure)
}

fun interface OnSessionTrackingSucceededListener {
    fun onSessionTrackingSucceeded(success: AdjustSessionSuccess)
}
