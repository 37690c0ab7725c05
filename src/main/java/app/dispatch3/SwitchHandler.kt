/*
 * Dispatches on the integer `type` given at construction, so one class can serve as a component
 * factory, mapper, predicate, failure listener, task continuation, initializer, info source and
 * Adjust tracking listener at once. Each method checks `type` against the codes it knows and sends
 * every other value to its own else branch. Beyond `type`, the instance keeps no state; the state
 * it changes lives in shared singletons such as the crash hook, the ANR monitor and the keyboard
 * host. The `b` method's enable paths rely on guards on that shared state, so repeated calls do
 * not install hooks or start monitors twice.
 */
package app.dispatch3

import app.anr.AnrDetector
import app.anr.AnrMonitor

import app.collections.CollectionUtils

import app.core.Output

import app.crash.CrashHook

import app.crashlytics.ErrorReport

import app.discovery.Command

import app.discovery3.ComponentContainer
import app.discovery3.ComponentFactory
import app.discovery3.ComponentKey

import app.encoding.ContextBuilder

import app.events.EventPayload

import app.exceptions.ExceptionReports

import app.flags.ShieldFlags

import app.info.InfoSource

import app.init.Initializer

import app.instrument.CrashShieldCallback
import app.instrument.ReportFilter

import app.keyboard.KeyboardEvent
import app.keyboard.KeyboardGesture

import app.crashlytics.LogUtil

import app.priority.PriorityMapper

import app.reports.CrashFiles

import app.shield.CrashShield

import app.sort.ErrorListSorter

import app.storage.Mapper

import app.tracking.EventTracking

import app.adjust.TrackingLog

import app.transport.EventContext

import app.util.InstrumentReader

import app.widget.KeyboardComponent
import app.compat.bridge.KeyboardHost
import app.widget.ServiceAggregatorMarker

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.util.Base64
import android.util.Log

import androidx.lifecycle.Z_2

import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.OnEventTrackingFailedListener
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.adjust.sdk.OnSessionTrackingFailedListener
import com.adjust.sdk.OnSessionTrackingSucceededListener
import com.facebook.B_2
import com.facebook.k
import com.facebook.s_2
import com.facebook.t_2
import com.facebook.u_2
import com.facebook.internal.F_2
import com.facebook.internal.g_2
import com.facebook.internal.n_2
import com.facebook.internal.o_2
import com.facebook.internal.q_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.smaato.sdk.core.ad.AdFormat
import com.smaato.sdk.core.util.fi.Predicate

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * A code that a method does not list still reaches that method's else branch, so every instance
 * responds to every interface whatever its code.
 */
class SwitchHandler(@JvmField val type: Int) : ComponentFactory<Any?>,
    Mapper<Any?, Any?>,
    Predicate<Any?>,
    n_2,
    OnFailureListener,
    Continuation<Any?, Any?>,
    Initializer,
    InfoSource,
    OnEventTrackingFailedListener,
    OnEventTrackingSucceededListener,
    OnSessionTrackingFailedListener,
    OnSessionTrackingSucceededListener,
    Command,
    SuccessContinuation<Any?, Any?>
{
    /**
     * Codes 0, 16, 27 and 28 are matched explicitly; every other code, including unrelated ones,
     * builds through AbtRegistrar.a.
     */
    override fun create(container: ComponentContainer): Any? = when (type) {
        0 -> FirebaseInstallationsRegistrar.a(container)
        16 -> {
            // Collects every component registered under the ServiceAggregatorMarker key into one
            // set for the new component.
            val set = container.setOf(ComponentKey.of(ServiceAggregatorMarker::class.java))

            // Lazily creates the shared host with double-checked locking
            val host = KeyboardHost.instance ?: synchronized(KeyboardHost::class.java) {
                // The second null check inside the lock is needed because another thread may have
                // stored a host between the first check and taking the lock; without it two hosts
                // could be built and one lost.
                KeyboardHost.instance ?: KeyboardHost(0).also { KeyboardHost.instance = it }
            }

            // Every KeyboardComponent built here receives the same shared host, with a set
            // collected fresh on each call.
            KeyboardComponent(set, host)
        }
        27 -> FirebaseSessionsRegistrar.b(container)
        28 -> FirebaseSessionsRegistrar.a(container)
        else -> AbtRegistrar.a(container)
    }

    /**
     * Code 1 expects an SQLiteDatabase, code 2 a Cursor and all others an EventPayload; passing
     * the wrong type throws ClassCastException.
     */
    override fun apply(o1: Any?): Any? = when (type) {
        1 -> {
            // The join with DISTINCT yields each transport context once, however many events point
            // at it, and leaves out contexts with no events; column 0 is selected but not read
            // below.
            val cursor = (o1 as SQLiteDatabase).rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf()
            )
            val list = ArrayList<Any?>()

            try {
                while (cursor.moveToNext()) {
                    val builder: ContextBuilder = EventContext.builder()
                    builder.setBackendName(cursor.getString(1))
                    builder.priority = PriorityMapper.fromValue(cursor.getInt(2))
                    val extras = cursor.getString(3)
                    // Extras are stored as Base64 text; a null column stays null instead of
                    // becoming an empty array.
                    builder.extras = if (extras == null) null else Base64.decode(extras, Base64.DEFAULT)
                    list.add(builder.build())
                }
            } finally {
                // Closing in finally keeps the cursor from staying open when decoding or building
                // a row throws, while the exception still propagates.
                cursor.close()
            }

            list
        }
        // True when the cursor holds at least one row; the cursor is not closed here, so the
        // caller keeps ownership of it.
        2 -> (o1 as Cursor).count > 0
        else -> {
            val payload = o1 as EventPayload
            val stream = ByteArrayOutputStream()

            try {
                Output.encoder.encode(payload, stream)
            } catch (e: IOException) {
                // encoding failures leave the stream as it is
            }

            // Returns whatever bytes reached the stream, which is an empty array if encoding wrote
            // nothing.
            stream.toByteArray()
        }
    }

    /**
     * Codes 20, 21 and the default branch act only when enabled is true; code 5 stores the flag
     * either way.
     */
    override fun b(enabled: Boolean) {
        when (type) {
            5 -> {
                if (enabled) {
                    // Once CrashShield marks EventTracking as crashing, the flag is no longer
                    // changed, and any throwable goes to CrashShield instead of the caller.
                    if (!CrashShield.isObjectCrashing(EventTracking::class.java)) {
                        try {
                            EventTracking.enabled.set(true)
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(EventTracking::class.java, e)
                        }
                    }
                } else {
                    if (!CrashShield.isObjectCrashing(EventTracking::class.java)) {
                        try {
                            EventTracking.enabled.set(false)
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(EventTracking::class.java, e)
                        }
                    }
                }
            }
            20 -> {
                if (enabled) {
                    // Holding CrashHook.lock makes the check and install one step, so concurrent
                    // enables cannot both install a hook.
                    synchronized(CrashHook.lock) {
                        if (B_2.c()) {
                            ExceptionReports.send()
                        }

                        if (CrashHook.instance != null) {
                            Log.w("M5.a", "Already enabled!")
                        } else {
                            // The current default handler is captured before replacement and
                            // handed to the hook; the instance check above stops a second call
                            // from capturing the hook itself.
                            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val hook = CrashHook(defaultHandler)
                            CrashHook.instance = hook
                            Thread.setDefaultUncaughtExceptionHandler(hook)
                        }
                    }

                    // Shield setup runs only when q_2.b(o_2.CrashShield) returns true, and
                    // CrashShield.enabled is set last, after uploads are queued.
                    if (q_2.b(o_2.CrashShield)) {
                        ShieldFlags.enabled = true

                        if (B_2.c() && !F_2.A()) {
                            val dir = CrashFiles.reportDir()
                            val files: Array<File> = if (dir == null) {
                                arrayOf()
                            } else {
                                // A null directory and a null listing both become an empty array,
                                // so the loop below simply does nothing.
                                dir.listFiles(ReportFilter(2)) ?: arrayOf()
                            }

                            val requests = ArrayList<s_2>()

                            for (file in files) {
                                val data = InstrumentReader.read(file)

                                // One request is built per valid file; a JSONException silently
                                // skips that file instead of aborting the batch.
                                if (data.isValid()) {
                                    val payload = JSONObject()

                                    try {
                                        payload.put("crash_shield", data.toString())
                                        requests.add(
                                            Z_2.C(
                                                null,
                                                String.format("%s/instruments", k.b()),
                                                payload,
                                                CrashShieldCallback(data, 0)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                            }

                            // An empty request list sends nothing. Otherwise the requests are
                            // wrapped in one batch, passed to g_2.i, then run on the executor from
                            // k.c().
                            if (!requests.isEmpty()) {
                                val batch = u_2(requests)
                                g_2.i(batch)
                                t_2(batch).executeOnExecutor(k.c())
                            }
                        }

                        CrashShield.enabled = true
                    }

                    q_2.b(o_2.ThreadCheck)
                }
            }
            21 -> {
                if (enabled) {
                    if (B_2.c() && !F_2.A()) {
                        val dir = CrashFiles.reportDir()
                        val files: Array<File> = if (dir == null) {
                            arrayOf()
                        } else {
                            dir.listFiles(ReportFilter(3)) ?: arrayOf()
                        }

                        val reports = ArrayList<ErrorReport>()

                        for (file in files) {
                            val report = ErrorReport()
                            val name = file.name
                            report.reportName = name

                            val json = CrashFiles.readFile(name)
                            if (json != null) {
                                report.timestamp = json.optLong("timestamp", 0L)
                                // optString with a null default returns null when error_message is
                                // missing, so such files are dropped by the check below.
                                report.errorMessage = json.optString("error_message", null)
                            }

                            // A report is kept only when both fields are set; a file for which
                            // readFile returns null keeps the ErrorReport's initial values.
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }

                        // Sorting happens before the cap, so the ErrorListSorter(5) order decides
                        // which reports are sent when there are more than 1000.
                        CollectionUtils.sortWith(reports, ErrorListSorter(5))

                        var index = 0
                        val array = JSONArray()

                        // Caps the upload at 1000 entries; with 1500 reports, indices 0 to 999 are
                        // put and the rest are left out of the array.
                        while (index < reports.size && index < 1000) {
                            array.put(reports[index])

                            index++
                        }

                        // Called even when no reports were found, with an empty array; the
                        // callback receives the full list, including entries past the cap.
                        CrashFiles.sendReports("error_reports", array, CrashShieldCallback(reports, 1))
                    }
                }
            }
            else -> {
                if (enabled) {
                    // The class lock plus getAndSet(true) lets only the first enabling call start
                    // monitoring; later calls see started already true and return.
                    synchronized(AnrMonitor::class.java) {
                        if (!CrashShield.isObjectCrashing(AnrMonitor::class.java)) {
                            try {
                                if (!AnrMonitor.started.getAndSet(true)) {
                                    if (B_2.c()) {
                                        AnrMonitor.sendReports()
                                    }

                                    if (!CrashShield.isObjectCrashing(AnrDetector::class.java)) {
                                        try {
                                            // The detector task runs at once, then again 500 ms
                                            // after each run ends, because the delay is fixed
                                            // rather than the rate.
                                            AnrDetector.executor.scheduleWithFixedDelay(
                                                AnrDetector.task,
                                                0L,
                                                500L,
                                                TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            // Scheduling failures are attributed to AnrDetector,
                                            // while failures elsewhere in the start sequence go to
                                            // AnrMonitor below.
                                            CrashShield.handleThrowable(AnrDetector::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShield.handleThrowable(AnrMonitor::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each branch returns an empty string instead of null when the value is unavailable.
     */
    fun getInfo(context: Context): String {
        return when (type) {
            23 -> context.applicationInfo?.targetSdkVersion?.toString() ?: ""
            24 -> context.applicationInfo?.minSdkVersion?.toString() ?: ""
            25 -> {
                val sdk = Build.VERSION.SDK_INT

                // Checks run in order and the first match wins, so a device reporting both
                // television and watch gives "tv"; embedded is tested only on API 26 and later.
                when {
                    context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    sdk >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                    else -> ""
                }
            }
            else -> {
                // The package manager returns null when no installer is recorded for this package,
                // which gives an empty string.
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)

                if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
    }

    /**
     * Throws for every type code.
     */
    override fun get(): Any? = throw IllegalStateException()

    /**
     * All four Adjust callbacks ignore `type`: each tags the log with "Adjust", then reports the
     * outcome to TrackingLog.
     */
    override fun onEventTrackingFailed(failure: AdjustEventFailure) {
        LogUtil.instance.tag("Adjust")

        Objects.toString(failure.jsonResponse)

        TrackingLog.onFailure()
    }

    override fun onEventTrackingSucceeded(success: AdjustEventSuccess) {
        LogUtil.instance.tag("Adjust")

        Objects.toString(success.jsonResponse)

        TrackingLog.onSuccess()
    }

    /**
     * Every type code prints the stack trace.
     */
    override fun onFailure(exception: Exception) {
        when (type) {
            6 -> exception.printStackTrace()
            else -> exception.printStackTrace()
        }
    }

    override fun onSessionTrackingFailed(failure: AdjustSessionFailure) {
        LogUtil.instance.tag("Adjust")

        Objects.toString(failure.jsonResponse)

        TrackingLog.onFailure()
    }

    override fun onSessionTrackingSucceeded(success: AdjustSessionSuccess) {
        LogUtil.instance.tag("Adjust")

        Objects.toString(success.jsonResponse)

        TrackingLog.onSuccess()
    }

    /**
     * Ignores `type`; only the rich media and static image formats pass.
     */
    override fun test(o1: Any?): Boolean {
        val format = o1 as AdFormat

        return format == AdFormat.RICH_MEDIA || format == AdFormat.STATIC_IMAGE
    }

    /**
     * The task's result is never read; code 8 gives 403 and any other code gives -1.
     */
    override fun then(
        task: Task<Any?>
    ): Any? = when (type) {
        8 -> 403
        else -> -1
    }

    /**
     * The cast checks the input's type, throwing ClassCastException on a mismatch, then returns an
     * already completed task whose result is null.
     */
    override fun then(o1: Any?): Task<Any?> = when (type) {
        18 -> {
            o1 as KeyboardEvent

            Tasks.forResult<Any?>(null)
        }
        else -> {
            o1 as KeyboardGesture

            Tasks.forResult<Any?>(null)
        }
    }
}
