package co.garrebex.mladkit_core.model

import android.app.Activity
import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Abstract class defining the contract for mediation SDKs.
 */
abstract class MLAdMediation {
    /**
     * Initialize the mediation SDK with the application context.
     */
    open fun init(context: Context) {}

    /**
     * Update the current activity reference.
     */
    open fun updateActivity(activity: Activity) {}

    /**
     * Called when the observed lifecycle changes state.
     */
    open fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }
}
