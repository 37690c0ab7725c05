/*
 * Runs one of several deferred actions chosen by an integer kind, with two untyped arguments that
 * run() casts to the types that branch needs. Most kinds forward the pair to a static method.
 * Others do the work inline: an HTTP call that reports to a callback, watching an EditText,
 * retry-queue bookkeeping, forwarding an app event, starting a periodic indexing timer and
 * uploading an indexed tree only when it has changed. Several branches skip their work while
 * CrashReporter flags the owning class, and send any throwable to handleThrowable.
 */
package app.task

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.EditText
import com.facebook.AccessToken
import com.facebook.appevents.g_2
import com.facebook.internal.F_2
import com.inmobi.media.J1
import com.inmobi.media.L7_2
import com.inmobi.media.O7_2
import com.inmobi.media.W7_2
import com.inmobi.media.j7_2
import com.inmobi.media.k3_2
import com.inmobi.media.k7_2
import com.inmobi.media.o0_2
import com.inmobi.media.qb_2
import com.inmobi.media.t5
import com.inmobi.media.w0_2
import com.inmobi.media.x8_2
import com.inmobi.media.y5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.smaato.sdk.core.network.Callback
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter
import ib.n_2
import zb.a_2
import crash.CrashReporter
import delivery.ResultDelivery
import fonts.TypefaceReceiver
import indexing.EventForwarder
import indexing.TreeIndexer
import network.HttpCall
import observers.InputObserver
import retry.RetryQueue
import text.TextEncodings
import org.json.JSONObject
import java.io.IOException
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class DispatchRunnable : Runnable {
    /**
     * Selects the branch in run(). Any value outside 0–20 falls to the else branch, which expects
     * a String and a TreeIndexer.
     */
    val kind: Int

    /**
     * The meaning of this pair depends on kind. Casts happen only in run(), so a mismatched pair
     * throws ClassCastException when the task runs, not when it is built.
     */
    val first: Any?
    val second: Any?


    override fun run() {
        when (kind) {
            0 -> k3_2.b(first as WindowInsets, second as Context)
            1 -> k3_2.a(first as MutableMap<*, *>, second as Context)
            2 -> k3_2.a(first as Int?, second as Context)
            3 -> k7_2.a(first, second as k7_2)
            4 -> o0_2.a(first as j7_2, second as w0_2)
            5 -> t5.a(first as t5, second as W7_2)
            // The argument order is swapped here because the Context is stored in second, as the
            // two-argument constructor does.
            6 -> w0_2.a(second as Context, first as w0_2)
            7 -> w0_2.a(first as w0_2, second as qb_2)
            8 -> w0_2.a(first as w0_2, second as JSONObject)
            9 -> x8_2.a(first as L7_2, second as O7_2)
            10 -> y5_2.a(first as y5_2, second as J1);
            11 -> InMobiSdk.c(first as SdkInitializationListener, second as String)
            12 -> {

                val callback = second as Callback
                first.let { call ->
                    call as HttpCall
                    // Exceptions thrown by onResponse are caught too, so onFailure can follow an
                    // onResponse call. Errors that are not Exceptions propagate.
                    try {
                        call.fetchResponse().use { response ->
                            callback.onResponse(call, response)
                        }
                    } catch (e: java.lang.Exception) {
                        // Report the first IOException found in the cause chain
                        var throwable: Throwable? = e
                        var foundIOException: IOException? = null
                        // Walks the cause chain to the first IOException. For example, a
                        // RuntimeException whose cause is a SocketTimeoutException reports that
                        // SocketTimeoutException.
                        while (throwable != null) {
                            if (throwable is IOException) {
                                foundIOException = throwable
                                break
                            }
                            throwable = throwable.cause
                        }
                        if (foundIOException == null) {
                            // When no IOException appears anywhere in the chain, a new one is
                            // built so that onFailure always receives a non-null IOException.
                            foundIOException = IOException(Throwable("Unknown Error"))
                        }
                        callback.onFailure(call, foundIOException)
                    }
                }
            }

            13 -> LevelPlayNativeAd.e(first as LevelPlayNativeAd, second as IronSourceError)
            14 -> ResultDelivery.deliver(first as ResultDelivery, second)
            15 -> (first as TypefaceReceiver).onTypefaceReady(second as Typeface)
            16 -> AdQualityViolationReporter.a(
                first as AdQualityViolationReporter,
                second as String
            )

            17 -> {
                val view: View = first as View
                val observer: InputObserver = second as InputObserver
                if (CrashReporter.isCrashing(InputObserver::class.java)) return
                try {
                    // Views that are not EditText are ignored without any callback.
                    if (view is EditText) {
                        observer.observe(view)
                    }
                } catch (th: Throwable) {
                    CrashReporter.handleThrowable(InputObserver::class.java, th)
                }

            }

            18 ->
            {
                // This is an unchecked cast; the element types are not verified here.
                @Suppress("UNCHECKED_CAST")
                val deleteKeys = (second as List<Nothing>)
                // The requeue logic runs only when n_2.w0 is false for nonRetryCodes and true for
                // retryCodes, with first as the code.
                if (!n_2.w0(RetryQueue
                .nonRetryCodes, first as Int?) && n_2.w0(
                    RetryQueue
                .retryCodes,
                    first as Int?
                )
                ) {
                    // Counting from 0, the first five qualifying calls requeue and raise
                    // retryAttempts to 5. The sixth clears every pending event and resets the
                    // counter to 0.
                    if (RetryQueue
                .retryAttempts >= 5) {
                        RetryQueue
                        .pendingEvents().clear()
                        RetryQueue
                        .retryAttempts = 0
                    }
                    else {
                        // Inserting at index 0 puts the returned keys ahead of events that are
                        // already pending.
                        RetryQueue
                        .pendingEvents().addAll(0, deleteKeys)
                        RetryQueue
                        .retryAttempts++
                    }
                }

            }
            19 -> {
                val eventName = first as String
                val parameters = second as Bundle
                // The event is dropped while EventForwarder is flagged as crashing.
                if (!CrashReporter.isCrashing(EventForwarder::class.java)) {
                    try {
                        val applicationId = com.facebook.k.a()
                        com.facebook.appevents.k(applicationId, null).d(parameters, eventName)
                    } catch (x: Throwable) {
                        CrashReporter.handleThrowable(EventForwarder::class.java, x)
                    }
                }

            }

            20 -> {
                var indexer = (first as TreeIndexer)
                var task = second as TimerTask
                if (!CrashReporter.isCrashing(TreeIndexer::class.java)) {
                    try {
                        try {
                            // Any earlier timer is cancelled first, so an indexer keeps at most
                            // one active indexing timer.
                            val currentTimer = indexer.indexingTimer
                            currentTimer?.cancel()
                            // Clearing the digest makes the next else-branch run upload, because a
                            // non-null digest never equals null.
                            indexer.previousDigest = null
                            val timer = Timer()
                            // The task runs immediately and then every 1000 ms at a fixed rate. A
                            // TimerTask can be scheduled only once, so reusing one throws
                            // IllegalStateException, which the inner catch logs.
                            timer.scheduleAtFixedRate(
                                task,
                                0, (1000).toLong()
                            )
                            indexer.indexingTimer = timer
                        } catch (e: Exception) {
                            android.util.Log.e(
                                TreeIndexer.TAG,
                                "Error scheduling indexing job",
                                e
                            )
                        }
                    } catch (th: Throwable) {
                        // Non-Exception throwables escape the logging catch and are reported here
                        // instead.
                        CrashReporter.handleThrowable(TreeIndexer::class.java, th)
                    }
                }
            }

            else -> {
                var stringData = first as String
                val indexer = second as TreeIndexer
                if (!CrashReporter.isCrashing(TreeIndexer::class.java)) {
                    try {
                        // The digest is MD5 over the string's bytes in
                        // TextEncodings.DEFAULT_CHARSET.
                        val digest = F_2.w(
                            "MD5",
                            stringData.toByteArray(TextEncodings.DEFAULT_CHARSET)
                        )
                        val currentDate: Date = AccessToken.n
                        val deviceInformation = g_2.q()
                        // Only send the tree when it changed since the last upload
                        if (digest == null || digest != indexer.previousDigest) {
                            indexer.sendIndexRequest(
                                a_2.i(
                                    stringData,
                                    deviceInformation,
                                    com.facebook.k.b()
                                ),
                                digest
                            )
                        }
                    } catch (th3: Throwable) {
                        CrashReporter.handleThrowable(TreeIndexer::class.java, th3)
                    }
                }
            }
        }

    }

    /**
     * This shorthand always builds kind 6, storing the w0_2 in first and the Context in second.
     */
    constructor(c: Context, d: w0_2) {
        kind = 6
        first = d
        second = c
    }


    /**
     * The caller must pair kind with arguments of the exact types that run() casts to for that
     * branch.
     */
    constructor(pKind: Int, pFirst: Any?, pSecond: Any?) {
        kind = pKind
        first = pFirst
        second = pSecond
    }
}
