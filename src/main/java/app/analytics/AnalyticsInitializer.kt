/*
 * Prepares analytics at startup. It sets Crashlytics collection, gathers device and app version
 * fields into Analytics.sharedParams, creates the trackers through Analytics.initTrackers, and
 * then launches the identifier lookup. run is an extension on CoroutineScope, so the returned Job
 * is a child of the caller's scope, and Analytics.initialize relies on that to wait for it.
 */
package app.analytics

import analytics.handlers.AdjustCustomConfig
import analytics.handlers.AdjustLifecycleCallbacks
import android.content.Context
import android.os.Build
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class AnalyticsInitializer(
    val debugMode: Boolean,
    val context: Context,
    val appId: String?,
    val config: AdjustCustomConfig,
    val analyticsEnabled: Boolean,
    val adsEnabled: Boolean,
    val trackers: ArrayList<TrackerType>,
    val onReady: (AdjustLifecycleCallbacks) -> Unit
) {
    suspend fun CoroutineScope.run(): Job {
        try {
            // A null component becomes an exception that is caught below, so a missing Crashlytics
            // is only logged.
            val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            // Collection is enabled only when debugMode is true.
            crashlytics.setCrashlyticsCollectionEnabled(debugMode)
        } catch (e: Exception) {
            Timber.tag("MLAnalysis")
            Timber.d(e.localizedMessage)
        }
        // The map is cleared before refilling, so repeated runs keep no stale keys.
        Analytics.sharedParams.clear()
        val deviceInfo: MutableMap<String, String?> = LinkedHashMap()

        // If a step throws, the entries already written remain and are still copied at the next
        // putAll.
        try {
            deviceInfo["manufacturer"] = Build.MANUFACTURER
            deviceInfo["model"] = Build.MODEL
            val sdkInt = Build.VERSION.SDK_INT
            deviceInfo["osVersion"] = sdkInt.toString()
            deviceInfo["osVersionRelease"] = Build.VERSION.RELEASE
            val packageInfo = context.packageManager.getPackageInfo(context.applicationContext.packageName, 0)
            deviceInfo["appVersionName"] = packageInfo.versionName
            // longVersionCode needs API 28. Below that, the int versionCode is widened, so 42
            // becomes "42".
            deviceInfo["appVersionCode"] = (if (sdkInt >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Analytics.sharedParams.putAll(deviceInfo)
        Analytics.initTrackers(context, appId, config, analyticsEnabled, adsEnabled, trackers, onReady)
        // The lookup runs on the IO dispatcher.
        return launch(Dispatchers.IO) {
            Analytics.refreshIdentifiers(context)
        }
    }
}
