/*
 * A single Runnable serves many small callbacks. The integer kind picks one branch of run, and
 * that branch casts payload to the type it expects and then invokes a routine on it. Most branches
 * call directly into other classes. The private extension functions below handle the rest: saving
 * a string queue to preferences, scanning on-screen view text, finishing hover and semantics work,
 * loading an emoji font, and applying queued keyboard commands. Only the branches tie each kind to
 * a payload type, so a mismatched pair fails at the cast with ClassCastException.
 */
package app.dispatch

import app.core.ContextHolder
import messaging.IntentRequest

import composeview.ComposeHoverHost
import composeview.SemanticsOwnerHost

import player.PlayerContext

import textinput.KeyboardAction
import textinput.KeyboardSession

import android.app.Activity
import android.content.SharedPreferences
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.N_2
import androidx.lifecycle.n_2

import co.garrebex.fluttv.service.all.AllRepository

import com.adjust.sdk.ActivityHandler
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.webos.lgcast.remotecamera.service.CameraService
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService
import com.ironsource.environment.thread.IronSourceThreadManager
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler

import executor.TaskExecutor
import emojifont.EmojiFontLoader
import typefacecompat.TypefaceCompatLoader
import typefaceimpl.TypefaceCompatImpl
import emojimetadata.EmojiMetadataRepo
import serializers.BuiltinSerializers
import crashreport.CrashReporter
import viewscan.ViewTreeScanner
import viewscan.ViewTextCollector
import viewscan.ViewTextEvent
import viewlookup.ActivityViewFinder
import viewfilter.ViewFilter
import accessibility.AccessibilityBridge
import keyboardhost.KeyboardHost
import keyboard.KeyboardController
import lazyvalue.InputMethodLazy

import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch

/** Runs the task selected by [kind] on [payload]. */
class DispatchRunnable(
    val payload: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        // Each branch casts before it calls, so kind and payload must be created as a matching
        // pair. Any kind outside 0 to 28 falls to the else branch, which expects a CountDownLatch.
        when (kind) {
            0 -> (payload as RepeatMode).submitFollowUp()
            1 -> (payload as ContextHolder).dispatch()
            2 -> (payload as IntentRequest).dispatch()
            3 -> (payload as ViewTreeScanner).dispatch()
            4 -> (payload as ComposeHoverHost).dispatch()
            5 -> (payload as SemanticsOwnerHost).dispatch()
            6 -> (payload as AccessibilityBridge).notifySemanticsChange()
            7 -> (payload as EmojiFontLoader).dispatch()
            8 -> PlayerContext.clear(payload as PlayerContext)
            9 -> (payload as KeyboardSession).dispatch()
            10 -> AppBackgroundAwareHandler.c(payload as AppBackgroundAwareHandler)
            11 -> (payload as N_2).runBlocking()
            12 -> AllRepository.applyEntries(payload as Map<*, *>)
            13 -> ActivityHandler.b(payload as ActivityHandler)
            14 -> AppLovinFullscreenActivity.a(payload as AppLovinFullscreenActivity)
            15 -> com.applovin.exoplayer2.ui.b_2.b(payload as com.applovin.exoplayer2.ui.b_2)
            16 -> MessagingServiceImpl.c(payload as AppLovinCommunicatorMessage)
            17 -> com.applovin.impl.sdk.b_2.a(payload as com.applovin.impl.sdk.b_2)
            18 -> com.applovin.impl.sdk.f_2.a(payload as com.applovin.impl.sdk.f_2)
            19 -> com.applovin.impl.sdk.k.b(payload as com.applovin.impl.sdk.k)
            20 -> MaxNativeAdView.c(payload as MaxNativeAdView)
            21 -> MaxAdPlacer.c(payload as MaxAdPlacer)
            22 -> DiscoveryManager.a(payload as DiscoveryManager)
            23 -> (payload as CameraService).stopSelf()
            24 -> (payload as MirroringService).stopSelf()
            25 -> (payload as com.facebook.c_2).a()
            26 -> {
                val reason = payload as com.facebook.appevents.n_2
                // The call is skipped while the crash reporter flags that class. Any Throwable the
                // call throws is reported against that class and does not escape run.
                if (!CrashReporter.isCrashing(com.facebook.appevents.h_2::class.java)) try {
                    com.facebook.appevents.h_2.d(reason)
                } catch (e: Throwable) {
                    CrashReporter.report(com.facebook.appevents.h_2::class.java, e)
                }
            }
            27 -> com.facebook.internal.m_2.g(payload as com.facebook.internal.m_2)
            28 -> (payload as com.facebook.internal.p_2).deliverResult()
            else -> IronSourceThreadManager.c(payload as CountDownLatch)
        }
    }

    /**
     * The follow-up task wraps this same receiver, so it runs on the receiver's executor, not on
     * the thread running this runnable.
     */
    private fun RepeatMode.submitFollowUp() {
        (executor as TaskExecutor).submit(IndexedRunnable(this, 3))
    }

    /**
     * ON_PAUSE is sent only when c is zero, and that also sets d. ON_STOP follows only when b is
     * zero and d is set, and it sets f. With c and b both zero, one call sends ON_PAUSE and then
     * ON_STOP. With c nonzero and d still false, nothing is sent.
     */
    private fun N_2.runBlocking() {
        if (c == 0) {
            d = true
            h.f(n_2.ON_PAUSE)
        }
        if (b == 0 && d) {
            h.f(n_2.ON_STOP)
            f = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun ContextHolder.dispatch() {
        // Holding the queue's monitor stops other code that locks the same queue from changing it
        // while it is written out.
        synchronized(queue as ArrayDeque<*>) {
            val editor = (preferences as SharedPreferences).edit()
            val key = queueName as String
            // Every item is followed by the separator, including the last one. Items [a, b] with
            // separator "," are stored as "a,b,", and an empty queue stores an empty string.
            val serialized = StringBuilder()
            (queue as ArrayDeque<String>).forEach { item -> serialized.append(item).append(separator as String) }
            // commit writes synchronously, so the stored string is saved before the lock is
            // released.
            editor.putString(key, serialized.toString()).commit()
        }
    }

    private fun IntentRequest.dispatch() {
        Log.w(
            "FirebaseMessaging",
            "Service took too long to process intent: ${intent.action} finishing.",
        )
        // trySetResult does nothing if the task has already completed, so a late timeout cannot
        // overwrite an earlier result.
        taskSource.trySetResult(null)
    }

    private fun ViewTreeScanner.dispatch() {
        // While the crash reporter flags this class, the scan is skipped entirely. Otherwise any
        // Throwable that escapes the inner block is reported.
        if (CrashReporter.isCrashing(ViewTreeScanner::class.java)) return
        try {
            val reference = activityReference
            try {
                // The root view and the activity both come from the same reference. If either is
                // null, nothing is recorded.
                val rootView = ActivityViewFinder.getRootView(reference.get() as Activity?)
                val activity = reference.get() as Activity?
                if (rootView != null && activity != null) {
                    val views = ViewTextCollector.collectViews(rootView)
                    for (view in views) {
                        if (ViewFilter.shouldSkip(view)) continue
                        val text = ViewTextCollector.getText(view)
                        // Only text of 1 to 300 characters is recorded. A 301-character label is
                        // skipped, and so is an empty one.
                        if (text.isNotEmpty() && text.length <= 300) {
                            ViewTextEvent.record(view, rootView, activity.localClassName)
                        }
                    }
                }
            } catch (e: Exception) { }
        } catch (e: Throwable) {
            CrashReporter.report(ViewTreeScanner::class.java, e)
        }
    }

    private fun ComposeHoverHost.dispatch() {
        // The pending flag is cleared before the check. A null previous event therefore throws
        // from the !! operator with the flag already reset, and any action other than hover exit
        // raises IllegalStateException.
        hoverExitPending = false
        val e = previousMotionEvent!!
        if (e.actionMasked == MotionEvent.ACTION_HOVER_EXIT) sendHoverExitEvent(e)
        else error("The ACTION_HOVER_EXIT event was not cleared.")
    }

    private fun SemanticsOwnerHost.dispatch() {
        Trace.beginSection("measureAndLayout")
        // Layout is brought up to date before semantics are compared. The finally blocks close
        // each trace section even when a phase throws.
        try { owner.measureAndLayout(true) } finally { Trace.endSection() }
        Trace.beginSection("checkForSemanticsChanges")
        try { checkForSemanticsChanges() } finally { Trace.endSection() }
        // The scheduled flag is reset only after both phases return normally, so an exception
        // leaves it set.
        semanticsCheckScheduled = false
    }

    private fun EmojiFontLoader.dispatch() {
        // With no callback registered, no one would receive the result, so the font is not
        // fetched.
        synchronized(lock) { if (callback == null) return }
        try {
            val result = fetchFonts()
            val code = result.statusCode
            if (code == 2) synchronized(lock) { }
            // Any nonzero status becomes an exception, which the outer catch passes to onFailed.
            if (code != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($code)")
            }
            val metadataRepo = try {
                // The nested try and finally blocks close each trace section after its own step,
                // even when that step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                TypefaceCompatImpl.beginSection("TypefaceCompat.createFromFontInfo")
                val typeface = try {
                    TypefaceCompatLoader.impl.createFromFontInfo(context, arrayOf(result), 0)
                } finally {
                    Trace.endSection()
                }
                val mappedByteBuffer = com.facebook.appevents.g_2.E(context, result.uri)
                // A missing font buffer or a null typeface ends loading through the same failure
                // path as a bad status.
                if (mappedByteBuffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    EmojiMetadataRepo(typeface, BuiltinSerializers.readMetadata(mappedByteBuffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read under the lock at notification time, so a callback cleared
            // meanwhile is simply not called. cleanUp runs on both the success and the failure
            // path.
            synchronized(lock) { callback?.onLoaded(metadataRepo) }
            cleanUp()
        } catch (throwable: Throwable) {
            synchronized(lock) { callback?.onFailed(throwable) }
            cleanUp()
        }
    }

    private fun KeyboardSession.dispatch() {
        // The queued commands are reduced to two nullable decisions, and then the queue is emptied
        // so that no command is applied twice.
        scheduledRunnable = null
        var restartInput: Boolean? = null
        var showKeyboard: Boolean? = null
        commandQueue.let { q ->
            for (i in 0 until q.size) {
                val action = q.content[i] as KeyboardAction
                // Ordinals 0 and 1 set both flags; 2 and 3 only change keyboard visibility.
                when (action.ordinal) {
                    0 -> {
                        restartInput = true
                        showKeyboard = true
                    }
                    1 -> {
                        restartInput = false
                        showKeyboard = false
                    }
                    2, 3 -> {
                        // A visibility command is ignored after an ordinal 1 command in the same
                        // batch. Ordinals [1, 2] leave showKeyboard false. With [0, 2], the second
                        // command decides, giving true only when it is ShowKeyboard.
                        if (restartInput != false) {
                            showKeyboard = action == KeyboardAction.ShowKeyboard
                        }
                    }
                }
            }
            q.clear()
        }
        inputMethodBridge.apply {
            // A true restart happens before the keyboard is shown or hidden, while a false value
            // restarts input after it. Null means no restart at all.
            if (restartInput == true) {
                ((c as InputMethodLazy).value as InputMethodManager).restartInput(b as View)
            }
            // Null leaves the keyboard's visibility unchanged.
            showKeyboard?.let { visible ->
                if (visible) {
                    ((d as KeyboardHost).controller as KeyboardController).show()
                } else {
                    ((d as KeyboardHost).controller as KeyboardController).hide()
                }
            }
            if (restartInput == false) {
                ((c as InputMethodLazy).value as InputMethodManager).restartInput(b as View)
            }
        }
    }

    private fun com.facebook.internal.p_2.deliverResult() {
        val enabled = com.facebook.internal.q_2.b(b)
        a.b(enabled)
    }
}
