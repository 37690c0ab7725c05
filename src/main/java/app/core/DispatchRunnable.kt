/*
 * Holds an integer selector and three untyped slots, and on run() casts the slots to the types the
 * selected case expects and hands them to one call. The secondary constructors put their arguments
 * into the fixed order (kind, receiver, value, data). Cases 0, 2, 3, 4, 13 and 14 have their own
 * control flow. Case 1 calls a BiConsumer, and the remaining cases forward the three slots to one
 * static helper each. If a slot's runtime type does not match its kind, the cast fails with
 * ClassCastException only when run() executes, not when the object is built.
 */
package app.core

import callbacks.CallbackHolder
import emoji.EmojiFontLoader
import emoji.FontConfig
import emoji.FontMetadataLoader
import emoji.LoadCallback
import emoji.MetadataLoader
import fonts.FontConfigFactory
import loading.EmojiCompatCallback
import network.CallResponse
import network.CallbackCall
import network.ResponseCallback
import results.ResultValue

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import co.garrebex.fluttv.service.firetvNewAPI.MLBufferRecordHandler
import co.garrebex.fluttv.service.firetvNewAPI.MLMicrophoneRecord

import com.applovin.sdk.AppLovinPostbackListener
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager
import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManagerError
import com.connectsdk.service.webos.lgcast.common.utils.LocalEventBus
import com.connectsdk.service.webos.lgcast.remotecamera.service.CameraService
import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService
import com.facebook.FacebookRequestError
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.a5
import com.ironsource.an
import com.ironsource.cl
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mj
import com.ironsource.n4_2
import com.ironsource.`n4_2$c`
import com.ironsource.pj
import com.ironsource.qg
import com.ironsource.ql
import com.ironsource.t6_2
import com.ironsource.`t6_2$a`
import com.ironsource.u5
import com.ironsource.z6_2
import com.ironsource.zk
import com.qonversion.android.sdk.internal.FacebookAttribution
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.util.Threads
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.core.util.fi.NullableSupplier
import com.smaato.sdk.core.util.fi.Supplier
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import com.unity3d.services.ads.operation.load.LoadOperationState

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

/**
 * Runs one of several deferred calls, chosen by [kind], with the captured
 * [receiver], [data] and [value].
 */
class DispatchRunnable private constructor(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val value: Any?,
    @JvmField val data: Any?,
) : Runnable {
    /**
     * The third parameter is typed Intent? and is stored as data. When the third argument is
     * statically an Intent, overload resolution picks this constructor over the Any? one, so it
     * lands in data. Any other third argument goes through the next constructor and lands in
     * value.
     */
    constructor(
        receiver: Any?,
        value: Any?,
        data: Intent?,
        kind: Int
    ) : this(kind, receiver, value, data)

    /**
     * The second argument is stored as data and the third as value, which is the reverse of the
     * first constructor's ordering of those two slots.
     */
    constructor(
        receiver: Any?,
        data: Any?,
        value: Any?,
        kind: Int
    ) : this(kind, receiver, value, data)


    /**
     * The branch is chosen only by kind, so the same three slots mean different things in each
     * case: receiver can be a service, a String or a Context depending on the case.
     */
    override fun run() {
        when (kind) {
            // 0x0
            0 -> {
                // A null value passes the cast but fails at the `!!` in the finally block, which
                // runs after handleIntent.
                val taskCompletionSource: TaskCompletionSource<Void?>? =
                    value as TaskCompletionSource<Void?>?
                val service = receiver as IntentTaskService
                try {
                    service.handleIntent(data as Intent?)
                } finally {
                    // Because this is in finally, the task completes even when handleIntent
                    // throws, and that exception still propagates after the result is set. Without
                    // it, anything waiting on the task would never complete.
                    taskCompletionSource!!.setResult(null)
                }
            }

            // 0x1
            1 -> {
                (receiver as BiConsumer<String?, ResultValue?>).accept(data as String?, value as ResultValue?)
            }

            // 0x2
            2 -> {
                val connector = receiver as EmojiFontLoader
                val callback = data as EmojiCompatCallback?
                val executorService = value as ThreadPoolExecutor?

                try {
                    val providerInfo: FontConfig? = FontConfigFactory.create(
                        connector.context
                    )
                    // The missing-provider exception thrown here is caught by the catch below, so
                    // it reaches the caller only through callback.onLoadFailed.
                    if (providerInfo == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    } else {
                        val metadataLoader = providerInfo.loader as FontMetadataLoader
                        // The executor is assigned while holding the loader's own lock, so any
                        // code that also synchronizes on that lock sees a consistent executor.
                        synchronized(metadataLoader.lock) {
                            metadataLoader.executor = executorService
                        }
                        (providerInfo.loader as MetadataLoader).load(LoadCallback(callback, executorService))
                    }
                } catch (throwable: Throwable) {
                    // Any Throwable from config creation, the casts or load() is reported here. If
                    // callback or executorService is null, the `!!` throws out of the catch block
                    // instead.
                    callback!!.onLoadFailed(throwable)
                    // The executor is shut down only on failure. On success it stays with the
                    // LoadCallback and the loader.
                    executorService!!.shutdown()
                }
            }

            // 0x3
            3 -> {
                // The receiver must be a CallbackHolder whose call is non-null, because the next
                // line dereferences it with `!!`.
                val call: CallbackCall? = (receiver as CallbackHolder).call as CallbackCall?

                val canceled: Boolean = call!!.delegate.isCanceled()

                val cb: ResponseCallback? = data as ResponseCallback?

                if (canceled) {
                    // Cancellation is checked when this runs, not when it was posted, so a cancel
                    // in between turns a ready response into an IOException("Canceled").
                    cb!!.onFailure(call, IOException("Canceled"))
                } else {
                    cb!!.onResponse(call, value as CallResponse?)
                }
            }

            // 0x4
            4 -> {
                // Unlike case 3, this does not check for cancellation: the Throwable in value
                // always goes to onFailure.
                val call = (receiver as CallbackHolder?)!!.call as CallbackCall?

                (data as ResponseCallback?)!!.onFailure(call, value as Throwable?)
            }

            // 0x5
            5 -> {
                val evtRecordHandler = value as MLBufferRecordHandler?
                val recorder = receiver as MLMicrophoneRecord?

                MLMicrophoneRecord.runRecordingLoop(
                    recorder,
                    data as ByteArray?,
                    evtRecordHandler
                )
            }


            // 0x6
            6 -> {
                com.applovin.impl.adview.a_2.n(
                    receiver as com.applovin.impl.adview.a_2?,
                    data as String?,
                    value as String?
                )
            }

            // 0x7
            7 -> {
                com.applovin.impl.sdk.network.b_2.f(
                    receiver as com.applovin.impl.sdk.network.b_2?,
                    data as com.applovin.impl.sdk.network.d_2?,
                    value as AppLovinPostbackListener?
                )
            }

            // 0x8
            8 -> {
                ConnectionManager.k(
                    receiver as ConnectionManager?,
                    data as JSONObject?,
                    value as JSONObject?
                )
            }

            // 0x9
            9 -> {
                ConnectionManager.i(
                    receiver as ConnectionManager?,
                    data as ConnectionManagerError?,
                    value as String?
                )
            }

            // 0xa
            10 -> {
                // Here receiver is a String and value is the listener, unlike most cases, where
                // receiver is the object whose helper is called.
                LocalEventBus.a(
                    receiver as String?,
                    value as LocalEventBus.EventListener?,
                    data as Intent?
                )
            }

            // 0xb
            11 -> {
                CameraService.a(
                    receiver as CameraService?,
                    value as String?,
                    data as Intent?
                )
            }

            // 0xc
            12 -> {
                MirroringService.b(
                    receiver as MirroringService?,
                    value as String?,
                    data as Intent?
                )
            }

            // 0xd
            13 -> {
                val ctlmh = receiver as CustomTabLoginMethodHandler
                val request = data as LoginClient.Request
                val extras = value as Bundle

                // j runs first with the extras, and o is then called with the extras and a null
                // error.
                try {
                    ctlmh.j(request, extras)
                    ctlmh.o(request, extras, null)
                } catch (ex: com.facebook.g_2) {
                    // If the exception is thrown, o is called with null extras and the caught
                    // exception, so o is the single place this case reports its outcome.
                    ctlmh.o(request, null, ex)
                }
            }

            // 0xe
            14 -> {
                val mh = receiver as NativeAppLoginMethodHandler
                val r = data as LoginClient.Request
                val extras = value as Bundle

                // j runs first, then p with the extras, and the catches below route any failure to
                // o.
                try {
                    mh.j(r, extras)
                    mh.p(r, extras)
                } catch (ex: com.facebook.m_2) {
                    // The error type, message and code are all taken from the request error
                    // carried by the exception. The code is turned into a String with toString()
                    // before it is passed on.
                    val result: FacebookRequestError = ex.b
                    val errorType: String? = result.f
                    val errorMessage: String? = result.c()
                    val errorCode: String = result.c.toString()

                    // m_2 is caught before g_2, and the first matching catch wins.
                    mh.o(r, errorType, errorMessage, errorCode)
                } catch (ex: com.facebook.g_2) {
                    // Only the exception message is passed; the error type and code are null on
                    // this path.
                    mh.o(r, null, ex.message, null)
                }
            }

            // 0xf
            15 -> {
                a5.b(
                    receiver as a5?,
                    data as ImpressionDataListener?,
                    value as ImpressionData?
                )
            }

            // 0x10
            16 -> {
                an.P(
                    receiver as an?,
                    data as AdapterNativeAdData?,
                    value as AdapterNativeAdViewBinder?
                )
            }

            // 0x11
            17 -> {
                cl.y(
                    receiver as cl?,
                    data as Activity?,
                    value as String?
                )
            }

            // 0x12
            18 -> {
                `n4_2$c`.b(
                    receiver as n4_2?,
                    data as String?,
                    value as n4_2.d_2?
                )
            }

            // 0x13
            19 -> {
                // Here receiver holds the request and data holds the Context.
                pj.d(
                    receiver as InitRequest?,
                    data as Context?,
                    value as InitListener?
                )
            }

            // 0x14
            20 -> {
                // This is the reverse of case 19: receiver holds the Context and data holds the
                // request.
                ql.d(
                    receiver as Context?,
                    data as LevelPlayInitRequest?,
                    value as LevelPlayInitListener?
                )
            }

            // 0x15
            21 -> {
                `t6_2$a`.h(
                    receiver as t6_2?,
                    data as View?,
                    value as View?
                )
            }

            // 0x16
            22 -> {
                u5.J(
                    receiver as u5?,
                    data as View?,
                    value as FrameLayout.LayoutParams?
                )
            }

            // 0x17
            23 -> {
                z6_2.b(
                    receiver as z6_2?,
                    data as mj?,
                    value as qg?
                )
            }


            // 0x18
            24 -> {
                zk.p(
                    receiver as zk?,
                    data as LevelPlayAdInfo?,
                    value as LevelPlayAdError?
                )
            }

            // 0x19
            25 -> {
                FacebookAttribution.a(
                    receiver as FacebookAttribution?,
                    data as ContentResolver?,
                    value as WeakReference<*>?
                )
            }

            // 0x1a
            26 -> {
                SmaatoSdkRepository.h(
                    receiver as SmaatoSdkRepository?,
                    data as String?,
                    value as Consumer<*>?
                )
            }

            // 0x1b
            27 -> {
                // The slots are an AtomicReference, a NullableSupplier and a CountDownLatch, in
                // that order.
                Threads.d(
                    receiver as AtomicReference<Any?>?,
                    data as NullableSupplier<*>?,
                    value as CountDownLatch?,
                )
            }

            // 0x1c
            28 -> {
                // Same layout as case 27, except the third slot is an AtomicBoolean and the
                // supplier is a non-nullable Supplier.
                Threads.b(
                    receiver as AtomicReference<Any?>?,
                    data as Supplier<*>?,
                    value as AtomicBoolean?,
                )
            }

            // else
            else -> {
                // Every kind not listed above, including negative values and values above 28, ends
                // up here.
                LoadOperationState.b(
                    receiver as LoadOperationState?,
                    data as UnityAds.UnityAdsLoadError?,
                    value as String?
                )
            }
        }
    }
}
