/*
 * Runs one of many unrelated deferred actions, picked by the integer type given at construction,
 * so a single Runnable class can be posted to executors, handlers and job schedulers. Each branch
 * casts target and payload to the classes it expects, so a mismatched pair fails with a
 * ClassCastException when the task runs. Two branches hold real logic. Type 2 pushes a raw frame
 * through a MediaCodec encoder and posts the encoded bytes to a Handler. Type 3 parses MPEG-TS
 * packets, learns the PAT and PMT pids and posts reassembled video units. Most other branches
 * complete a task source, guard a call with the crash executor, or forward both values to a static
 * helper.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.media.MediaCodec
import android.os.Handler
import android.os.Message
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.WebView
import androidx.lifecycle.Z_2
import app.billing.BillingHolder
import app.capture.EncoderHolder
import app.capture.FrameEncoder
import app.capture.TsDemuxer
import app.capture.TsPacketHeader
import app.components.DeferredProvider
import app.components.DeferredSet
import app.core.IntentHandler
import app.core.ResultTask
import app.crashshield.AbstractCrashingExecutor
import app.device.DeviceInfo
import app.events.EventLogger
import app.events.EventSender
import app.events.EventType
import app.executors.PriorityTask
import app.executors.TaskSource
import app.frame.FrameMessage
import app.holder.TaggedHolder
import app.inject.Provider
import app.inject.ProviderCallback
import app.install.InstallEvent
import app.install.InstallEventBuilder
import app.util.KeyboardHost
import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.service.chromecast.ChromeCastRepository
import co.garrebex.fluttv.service.chromecast.`ChromeCastRepository$setUpServices$1`
import co.garrebex.fluttv.service.firetv.FireTVRepository
import co.garrebex.fluttv.service.firetv.console.ConsoleBuffer
import co.garrebex.fluttv.service.lg.LGRepository
import co.garrebex.fluttv.service.lg.`LGRepository$setUpServices$1`
import co.garrebex.fluttv.service.samsung.SamsungRepository
import co.garrebex.fluttv.service.samsung.`SamsungRepository$setUpServices$1`
import co.garrebex.fluttv.service.sony.SonyRepository
import co.garrebex.fluttv.service.sony.`SonyRepository$setUpServices$1`
import co.garrebex.fluttv.service.vizio.VizioRepository
import co.garrebex.fluttv.service.vizio.`VizioRepository$setUpServices$1`
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.adview.a_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b_2
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.connectsdk.service.webos.lgcast.screenmirroring.uibc.UibcAppEventDispatcher
import com.facebook.appevents.e_2
import com.facebook.g_2
import com.facebook.k
import com.facebook.x_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler
import com.unity3d.services.store.core.api.Store
import java.io.ByteArrayOutputStream
import java.nio.Buffer
import java.util.Arrays
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

/**
 * The meaning of target and payload depends entirely on type, so whoever creates a task must pair
 * each type with the exact classes its branch casts to. Any type outside 0–28 falls to the
 * install-ping branch, which expects a Context and an application id.
 */
class DispatchTask(val type: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (type) {
            // Tells the job scheduler that the job is finished and needs no reschedule. The cast
            // lets payload be null.
            0 -> {
                val staticField = JobInfoSchedulerService.b
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters?, false)
            }

            1 -> {
                // The purchase-history query runs only while the crash executor has not disabled
                // BillingHolder. Any Throwable is reported to the crash executor rather than
                // rethrown.
                val billing = target as BillingHolder
                if (!AbstractCrashingExecutor.isDisabled(BillingHolder::class.java)) {
                    try {
                        // The purchases are copied into a new ArrayList, so the query sees a
                        // snapshot that later changes to billing.purchases do not affect. Payload
                        // is the Runnable handed along with it.
                        billing.queryPurchaseHistory(
                            ArrayList(billing.purchases),
                            payload as Runnable
                        )
                    } catch (t: Throwable) {
                        AbstractCrashingExecutor.report(BillingHolder::class.java, t)
                    }
                }
            }

            2 -> {
                val frameHolder = target as EncoderHolder
                // keyboardHost stays null unless encoding produced at least one byte, and only
                // then is anything posted below.
                var keyboardHost: KeyboardHost? = null
                val encoder = frameHolder.encoder as FrameEncoder?
                if (encoder != null) {
                    val input = payload as ByteArray?
                    if (input != null) {
                        // feed the raw frame into the codec
                        val inputIndex = encoder.codec.dequeueInputBuffer(1000L)
                        // The timeout is 1000 microseconds. A negative index means no input buffer
                        // was free in time: this frame is then dropped, but output is still
                        // drained below.
                        encoder.inputIndex = inputIndex
                        if (inputIndex >= 0) {
                            // The buffer is cleared and its limit set to input.size, so the codec
                            // reads exactly this frame. Offset 0, presentation time 0 and flags 0
                            // are passed for every frame.
                            encoder.inputBuffer = encoder.codec.getInputBuffer(inputIndex)
                            (encoder.inputBuffer as Buffer).clear()
                            encoder.inputBuffer.put(input)
                            (encoder.inputBuffer as Buffer).limit(input.size)
                            encoder.codec.queueInputBuffer(encoder.inputIndex, 0, input.size, 0L, 0)
                        }
                        // drain every encoded output buffer that is ready
                        val stream = ByteArrayOutputStream()
                        // A fresh BufferInfo is stored on the encoder and reused for every dequeue
                        // in the loop.
                        encoder.bufferInfo = MediaCodec.BufferInfo()
                        while (true) {
                            val outputIndex = encoder.codec.dequeueOutputBuffer(encoder.bufferInfo, 1000L)
                            encoder.outputIndex = outputIndex
                            // Any negative result, including a timeout, ends draining. Everything
                            // dequeued so far has already been concatenated into stream.
                            if (outputIndex < 0) {
                                break
                            }
                            val size = encoder.bufferInfo.size
                            // Zero-size buffers are released back to the codec and skipped.
                            if (size <= 0) {
                                encoder.codec.releaseOutputBuffer(outputIndex, false)
                                continue
                            }
                            val bytes = ByteArray(size)
                            try {
                                val outputBuffer = encoder.codec.getOutputBuffer(outputIndex)
                                val info = encoder.bufferInfo
                                // Copies info.size bytes starting at info.offset in the codec
                                // buffer into the array, which holds exactly size bytes.
                                (outputBuffer!! as Buffer).position(info.offset)
                                outputBuffer.get(bytes, 0, info.size)
                                stream.write(bytes, 0, size)
                                encoder.codec.releaseOutputBuffer(encoder.outputIndex, false)
                            } catch (e: IllegalStateException) {
                                // An IllegalStateException while reading a buffer is only printed.
                                // That buffer is not released here, and the loop goes on to the
                                // next dequeue.
                                e.printStackTrace()
                            }
                        }
                        // The encoded bytes travel in a KeyboardHost built with these arguments.
                        // If no output came out, encoded is empty and nothing is sent.
                        val frame = KeyboardHost(6, false)
                        val encoded = stream.toByteArray()
                        frame.value = encoded
                        if (encoded.size > 0) {
                            keyboardHost = frame
                        }
                    } else {
                        Log.e("LGCAST (capture)", "Invalid input stream")
                    }
                }
                if (keyboardHost != null) {
                    val frameData = keyboardHost.value as ByteArray
                    val message = Message.obtain()
                    // Encoded frames are always posted with a time of 0. If the holder has no
                    // handler, the frame is discarded.
                    val frameMessage = FrameMessage(0L, frameData)
                    message.obj = frameMessage
                    val handler = frameHolder.handler as Handler?
                    handler?.sendMessage(message)
                }
            }

            3 -> {
                val demuxer = target as TsDemuxer
                // packetHeader stays null unless payload is exactly 188 bytes and the header fits.
                // pts stays 0 unless this packet starts a PES that carries a PTS.
                var packetHeader: TsPacketHeader? = null
                var pts = 0L
                // parse the 188-byte MPEG-TS packet header
                if (payload != null && (payload as ByteArray?)!!.size == 188) {
                    val pkt = payload as ByteArray
                    val header = TsPacketHeader()
                    header.payloadUnitStart = 0
                    header.pid = 0
                    header.adaptationLength = 0
                    header.payloadOffset = 1
                    // Byte 0, the sync byte, is never checked; parsing starts at byte 1. Example:
                    // the bytes 0x47 0x41 0x00 0x10 give payloadUnitStart (0x41 and 0x40) shr 6 =
                    // 1, pid ((0x41 and 0x1F) shl 8) or 0x00 = 256, and adaptation control (0x10
                    // and 0x30) shr 4 = 1. That means no adaptation field and a payloadOffset of
                    // 4.
                    var offset = 0 + 1
                    val b1 = pkt[offset]
                    offset += 1
                    header.payloadUnitStart = b1.toInt() and 0x40 shr 6
                    val b2 = pkt[offset]
                    offset += 1
                    header.pid = (b1.toInt() and 0x1F shl 8) or (b2.toInt() and 0xFF)
                    header.payloadOffset = offset
                    val afc = pkt[offset++].toInt() and 0x30 shr 4
                    header.payloadOffset = offset
                    // Control values 2 and 3 mean an adaptation field is present: its length byte
                    // is read, then that many bytes are skipped. With control 3 and length 7, the
                    // payload starts at 4 + 1 + 7 = 12.
                    if (afc == 2 || afc == 3) {
                        header.adaptationLength = pkt[offset++].toInt() and 0xFF
                        header.payloadOffset = offset
                    }
                    offset += header.adaptationLength
                    header.payloadOffset = offset
                    // A header whose adaptation field runs past the 188-byte packet is rejected,
                    // and the whole packet is ignored.
                    if (offset <= 188) {
                        packetHeader = header
                    }
                }
                if (packetHeader != null) {
                    val videoPid = demuxer.videoPid
                    val headerOffset = packetHeader.payloadOffset
                    val unitStart = packetHeader.payloadUnitStart
                    val pid = packetHeader.pid
                    // Video packets are checked first, then pid 0 (the PAT), then the PMT pid
                    // learned from the PAT; every other pid is dropped. Until a PAT and a PMT have
                    // been seen, videoPid and pmtPid hold whatever values the demuxer started
                    // with.
                    if (pid == videoPid) {
                        var length = 0
                        val packet = payload as ByteArray?
                        if (packet == null) {
                            throw IllegalArgumentException()
                        } else {
                            var offset = headerOffset
                            // Only a packet with the unit-start bit carries a PES header.
                            // Continuation packets are appended whole, starting at headerOffset.
                            if (unitStart == 1) {
                                // PES header: start code prefix, flags, header length and optional PTS
                                if (offset + 9 > 188) {
                                    return
                                }
                                // These three bytes are the PES start code prefix (0x00 0x00
                                // 0x01), so length is 1 when a real PES start is found. This
                                // value, not a packet length, decides below whether the buffered
                                // unit is flushed.
                                length =
                                    (packet[offset++].toInt() and 0xFF shl 16) + (packet[offset++].toInt() and 0xFF shl 8) + (packet[offset++].toInt() and 0xFF)
                                // After the prefix, offset + 4 is the second flags byte, whose top
                                // bit marks a PTS. Offset + 5 is the header data length, and
                                // offset + 6 is where the optional fields begin.
                                val ptsDtsFlags = packet[offset + 4].toInt() and 0x80 shr 7
                                val pesHeaderLength = packet[offset + 5].toInt() and 0xFF
                                offset += 6
                                if (ptsDtsFlags == 1) {
                                    if (offset + 5 > 188) {
                                        return
                                    }
                                    // The 33-bit PTS is spread over five bytes with marker bits
                                    // masked out: 3 bits from the first byte, 15 from the next two
                                    // and 15 from the last two.
                                    pts = (((packet[offset].toInt() and 0xE) shr 1) shl 30 or
                                        ((packet[offset + 1].toInt() and 0xFF) shl 22) or
                                        (((packet[offset + 2].toInt() and 0xFE) shr 1) shl 15) or
                                        ((packet[offset + 3].toInt() and 0xFF) shl 7) or
                                        ((packet[offset + 4].toInt() and 0xFE) shr 1)).toLong()
                                }
                                // Skipping the whole header data length moves past the PTS and any
                                // other optional fields to the start of the payload. Each bounds
                                // check returns early, so a truncated header drops the packet.
                                offset += pesHeaderLength
                                if (offset > 188) {
                                    return
                                }
                            }
                            // Every byte from offset to the end of the packet is payload, so len
                            // is 0 when offset is exactly 188.
                            val len = 188 - offset
                            val byteArrayOS = demuxer.pesBuffer
                            // A new PES start flushes the bytes gathered since the previous start
                            // as one unit, stamped with the pts saved when that earlier start was
                            // seen. The new pts then becomes pending; it is 0 if this header had
                            // no PTS.
                            if (length == 1) {
                                if (byteArrayOS.size() > 0) {
                                    val nalU = byteArrayOS.toByteArray()
                                    byteArrayOS.reset()
                                    // The unit type comes from the low four bits of the fifth
                                    // byte, just after a four-byte prefix. Units of 4 bytes or
                                    // fewer count as type 0.
                                    val naluType = if (nalU.size > 4) nalU[4].toInt() and 0x0F else 0
                                    // A type 7 unit is stored as configFrame and resets
                                    // keyFrameCount. Each of the next five type 5 units is
                                    // preceded by a message carrying that stored configFrame. From
                                    // the sixth on, no extra config message is sent until another
                                    // type 7 arrives.
                                    if (naluType == 7) {
                                        demuxer.keyFrameCount = 0
                                        demuxer.configFrame = Arrays.copyOf(nalU, nalU.size)
                                    } else if (naluType == 5 && demuxer.keyFrameCount < 5) {
                                        val message = Message.obtain()
                                        val frameMessage = FrameMessage(
                                            demuxer.pendingPts, demuxer.configFrame
                                        )
                                        message.obj = frameMessage
                                        demuxer.handler?.sendMessage(message)
                                        demuxer.keyFrameCount++
                                    }
                                    // Every flushed unit is posted, type 7 included. The config
                                    // unit is therefore sent when it arrives, and again before
                                    // each of up to five later type 5 units.
                                    val message = Message.obtain()
                                    val frameMessage = FrameMessage(demuxer.pendingPts, nalU)
                                    message.obj = frameMessage
                                    demuxer.handler?.sendMessage(message)
                                }
                                demuxer.pendingPts = pts
                            }
                            // The payload is appended after any flush, so the new PES's first
                            // bytes begin the next unit.
                            byteArrayOS.write(packet, offset, len)
                        }
                    } else if (pid == 0) {
                        // program association table: read the PMT pid
                        val packet = payload as ByteArray?
                        if (packet == null) {
                            throw IllegalArgumentException()
                        } else {
                            var offset = headerOffset
                            // When unit start is set, the first payload byte is the pointer field.
                            // It is skipped as a single byte; its value is never read.
                            if (unitStart > 0) {
                                ++offset
                            }
                            // Bytes 10 and 11 of the section hold the pid of the first program
                            // entry in the PAT. Only the low 5 bits of byte 10 are kept, giving a
                            // 13-bit pid.
                            if (offset + 11 < 188) {
                                demuxer.pmtPid =
                                    (packet[offset + 10].toInt() and 0x1F shl 8) or (packet[offset++ + 11].toInt() and 0xFF)
                            }
                        }
                    } else if (pid == demuxer.pmtPid) {
                        // program map table: read the video pid
                        val packet = payload as ByteArray?
                        if (packet == null) {
                            throw IllegalArgumentException()
                        } else {
                            var offset = headerOffset
                            if (unitStart > 0) {
                                ++offset
                            }
                            // The video pid is read from bytes 13 and 14 of the section. These
                            // hold the elementary pid of the first stream entry when no program
                            // descriptors come before it.
                            if (offset + 14 < 188) {
                                demuxer.videoPid =
                                    (packet[offset + 13].toInt() and 0x1F shl 8) or (packet[offset++ + 14].toInt() and 0xFF)
                            }
                        }
                    }
                }
            }

            4 -> {
                val applicationId = target as String
                val event = payload as e_2
                // Sends the single event as a one-item list under two crash-executor guards. A
                // failure inside EventSender is reported against EventSender; anything else in
                // this block is reported against EventLogger.
                if (!AbstractCrashingExecutor.isDisabled(EventLogger::class.java)) {
                    try {
                        val flattenedEventSets = listOf(event)
                        if (!AbstractCrashingExecutor.isDisabled(EventSender::class.java)) {
                            try {
                                EventSender.send(EventType.CUSTOM_APP_EVENTS, applicationId, flattenedEventSets)
                            } catch (t: Throwable) {
                                AbstractCrashingExecutor.report(EventSender::class.java, t)
                            }
                        }
                    } catch (t: Throwable) {
                        AbstractCrashingExecutor.report(EventLogger::class.java, t)
                    }
                }
            }

            5 -> (target as IntentHandler).handle(payload as Intent?)
            6 -> {
                val taskCompletionSource =
                    payload as TaskCompletionSource<Any?>
                val staticField = FirebaseMessaging.k
                val firebaseMessaging = target as FirebaseMessaging
                // firebaseMessaging.a() runs on this thread, and its value or any Exception
                // completes the task source. An Error is not caught and leaves the source
                // incomplete.
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            7 -> {
                val taskCompletionSource =
                    payload as TaskCompletionSource<Any>
                val resultTask = target as ResultTask
                try {
                    // The result of compute() completes the source. Any Exception goes through
                    // setException, so waiters see the failure instead of this runnable throwing.
                    taskCompletionSource.setResult(resultTask.compute())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }

            8 -> {
                val deferredProvider = target as DeferredProvider
                val provider = payload as Provider
                // provide() may succeed only once. A delegate other than NOT_PROVIDED means a
                // provider was already set, so a second call throws.
                if ((deferredProvider.delegate !== DeferredProvider.NOT_PROVIDED)) {
                    throw IllegalStateException("provide() can be called only once.")
                } else {
                    val callback: ProviderCallback
                    // The waiting handler is taken and cleared, and the delegate set, under the
                    // object's lock. The callback itself runs after the lock is released.
                    synchronized(deferredProvider) {
                        callback = deferredProvider.handler
                        deferredProvider.handler = null
                        deferredProvider.delegate = provider
                    }
                    callback.handle(provider)
                }
            }

            9 -> {
                val deferredSet = target as DeferredSet
                val provider = payload as Provider
                synchronized(deferredSet) {
                    // A null values set means the set is not ready yet, so the provider is queued
                    // in pending. Otherwise it is resolved now with get() while the lock is held.
                    if (deferredSet.values == null) {
                        deferredSet.pending.add(provider)
                    } else {
                        deferredSet.values.add(provider.get())
                    }
                }
            }

            10 -> {
                val pt = target as PriorityTask
                // The priority and, if present, the StrictMode policy are applied to the current
                // thread before the payload runs. They are not restored afterwards, so they stay
                // on that thread.
                Process.setThreadPriority(pt.priority)
                val threadPolicy = pt.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (payload as Runnable).run()
            }

            11 -> {
                val callable = target as Callable<*>
                // holder.value must be a TaskSource. It receives the callable's result or the
                // Exception the callable threw.
                val holder = payload as TaggedHolder
                try {
                    (holder.value as TaskSource<Any?>).setResult(callable.call())
                } catch (e: Exception) {
                    (holder.value as TaskSource<Any?>).setException(e)
                }
            }

            // Types 12 to 28 only forward target and payload to static helpers. The cast types and
            // the argument order differ per type.
            12 -> Store.a(target as Int?, payload as String?)
            13 -> AppBackgroundAwareHandler.b(
                target as AppBackgroundAwareHandler,
                payload as Runnable?
            )

            14 -> ChromeCastRepository.onConnectionError(
                target as ChromeCastRepository?, payload as Community.ConnectionError?
            )

            // For the volume updates, the Float level is the target and the repository is the
            // payload, the reverse of the connection-error branches.
            15 -> `ChromeCastRepository$setUpServices$1`.updateVolumeState(
                target as Float, payload as ChromeCastRepository?
            )

            16 -> FireTVRepository.runReceivedData(
                target as ConsoleBuffer?, payload as FireTVRepository?
            )

            17 -> FireTVRepository.runNotifyConnectionFailed(
                target as FireTVRepository?, payload as Community.ConnectionError?
            )

            18 -> `LGRepository$setUpServices$1`.emitVolumeState(
                target as Float, payload as LGRepository?
            )

            19 -> `SamsungRepository$setUpServices$1`.publishVolumeState(
                target as Float, payload as SamsungRepository?
            )

            20 -> `SonyRepository$setUpServices$1`.postVolumeState(
                target as Float, payload as SonyRepository?
            )

            21 -> `VizioRepository$setUpServices$1`.runVolumeUpdate(
                target as Float, payload as VizioRepository?
            )

            22 -> AppLovinFullscreenActivity.b(
                target as AppLovinFullscreenActivity,
                payload as Long
            )

            23 -> a_2.o(target as a_2?, payload as AppLovinAd?)
            24 -> a_2.a(target as a_2?, payload as MotionEvent?)
            25 -> a_2.t(target as a_2?, payload as WebView?)
            26 -> b_2.e(target as b_2?, payload as AppLovinNativeAdImpl?)
            27 -> AppLovinAdapterAdViewListener.a(
                target as AppLovinAdapterAdViewListener?, payload as AppLovinAd?
            )
            28 -> UibcAppEventDispatcher.c(
                target as UibcAppEventDispatcher?, payload as KeyEvent?
            )

            else -> {
                // Any type not listed above lands here. It sends a one-time install ping for the
                // application id, but only while the crash executor has not disabled sdk.
                val context = target as Context
                val applicationId = payload as String
                val sdk = k.a
                if (!AbstractCrashingExecutor.isDisabled(sdk)) {
                    try {
                        val identifiers =
                            com.facebook.internal.g_2.b(context)
                        val sharedPreferences = context.getSharedPreferences(
                            "com.facebook.sdk.attributionTracking", Context.MODE_PRIVATE
                        )
                        // The ping key is per application id. A stored non-zero time means a ping
                        // already succeeded, so the branch returns without any network call.
                        val pingKey = "ping$applicationId"
                        val lastPing = sharedPreferences.getLong(pingKey, 0L)
                        if (lastPing != 0L) {
                            return
                        }
                        var publishParams: JSONObject? = null
                        try {
                            publishParams = InstallEventBuilder.build(InstallEvent.MOBILE_INSTALL_EVENT, identifiers,
                                DeviceInfo.collect(context), k.f(context), context)
                        } catch (e2: JSONException) {
                            // A JSONException while building the parameters is wrapped and thrown.
                            // The catch blocks below then handle it like any other failure.
                            throw g_2("An error occurred while publishing install.", e2)
                        }
                        // The request path is the application id followed by /activities.
                        val publishUrl = String.format("%s/activities", applicationId)
                        val response = Z_2.C(null, publishUrl, publishParams, null)
                        // The timestamp is written only on the first successful publish (no stored
                        // ping, and no error in the response); once stored, later runs do not
                        // publish.
                        if (lastPing == 0L && response.c().c == null) {
                            val ed = sharedPreferences.edit()
                            ed.putLong(pingKey, System.currentTimeMillis())
                            ed.apply()
                            Z_2.z(x_2.APP_EVENTS, "com.facebook.k", "MOBILE_APP_INSTALL has been logged")
                        }
                    } catch (e: Exception) {
                        // a failed install ping is ignored
                    } catch (t: Throwable) {
                        // Exceptions, including a failed publish, are dropped, and since no time
                        // was stored the ping is tried again on a later run. Only other Throwables
                        // are reported to the crash executor.
                        AbstractCrashingExecutor.report(sdk, t)
                    }
                }
            }
        }
    }
}
