/*
 * Runs one of many small jobs chosen by the integer kind, casting payload and owner to whatever
 * types that kind needs. Most kinds forward a call, post a message or report a result. A few carry
 * real control flow. Kind 13 drains a SequentialExecutor queue. Kind 20 serves a router, retrying
 * up to four times. Kind 21 reads framed messages from a Session. Kind 23 routes an incoming
 * WhisperLink connection: validateServiceAccess, then launchServiceIfNeeded or getRunningCallback,
 * then bridgeConnections, which submits pump tasks to the router's pool. The payload field is
 * mutable: drainQueue stores the task it is running there, so toString can report it.
 */
package app.transport.dispatch

import adb.AdbCrypto
import adb.Message
import adb.MessageCodec
import adb.Session
import ads.AdRegistry
import animation.AnimationCallback
import background.WorkScheduler
import cache.CacheFile
import concurrent.SequentialExecutor
import continuations.CoroutineUtils
import controllers.ConstraintController
import coroutines.Continuation
import debug.DebugStrings
import app.discovery3.DiscoveryManager
import app.discovery3.PooledTask
import errors.WhisperLinkException
import events.Event
import events.EventBus
import thrift.exception.IllegalLayerException
import fonts.Holder
import app.pair.Consumer
import ignite.IgniteAuthenticator
import jmdns.DiscoveryListener
import lifecycle.ActivityRecreator
import lifecycle.LifecycleCallbacks
import locks.LockHolder
import logging.DebugLog
import app.bridge.FontInfoHolder
import player.samsung.ErrorResult
import messaging.Listener
import player.samsung.PlayerMessageRouter
import player.samsung.Request2
import player.samsung.ResultCallback
import app.device2.DeviceInfo
import app.device2.Service2
import app.device2.ServiceFlags
import app.platform2.NetworkStateReceiver
import app.platform2.ServiceLocator
import pairs.SignalHolder
import platform.core.PlatformCoreManager
import player.VideoPlayer
import reporting.ErrorCode
import reporting.ErrorReporter
import resources.Releasable
import results.ResultKt
import app.discovery2.RouterState
import signals.SignalsCallback
import support.Log2
import support.NetworkEvent
import threading.MainThreadPoster
import trackers.ConstraintTracker
import transport.Transport
import transport.TransportException
import typeface.TypefaceCallback
import utils.PointUtils
import app.events.LinkClassification
import views.ViewAnimatorHandle
import views.ViewCompatHelper
import app.transport.ExtendedTransportFactory
import app.transport.ServerTransportApi
import app.transport.WhisperLinkServerTransport
import app.transport.WhisperLinkTransport
import workspec.WorkSpec
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import androidx.work.impl.workers.ConstraintTrackingWorker
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.logging.Level
import javax.crypto.Cipher

/**
 * Runnable that performs one of several tasks, selected by [kind].
 * [payload] and [owner] are the objects the selected task works on.
 */
class DispatchTask(
    /** Selects which task [run] performs. */
    @JvmField val kind: Int,
    /** Object the task works on; its type depends on [kind]. */
    @JvmField var payload: Any?,
    /** Second object the task works on; its type depends on [kind]. */
    @JvmField val owner: Any?,
) : Runnable {

    /**
     * Reorders the arguments into the primary (kind, payload, owner) form.
     */
    constructor(owner: Any?, ownerFirst: Boolean, payload: Any?, kind: Int) : this(kind, payload, owner)

    /**
     * Kind-13 worker for the executor; payload starts null and is filled by drainQueue with each
     * task while it runs.
     */
    constructor(executor: SequentialExecutor) : this(13, null, executor)

    /**
     * Keeps only the view as payload and the animator as owner, so that kind 2 prepares the view
     * before starting the animator.
     */
    constructor(view: View, animatorHandle: ViewAnimatorHandle, callback: AnimationCallback, animator: ValueAnimator) : this(2, view, animator)

    /**
     * Each branch casts payload and owner to the types that its kind expects; a task built with
     * mismatched objects fails here with a ClassCastException.
     */
    override fun run() {
        when (kind) {
            // Kind 0: does nothing when the holder has no callback; otherwise it hands the owner
            // typeface to that callback.
            0 -> { val holder = (payload as Holder).callback as TypefaceCallback?; if (holder != null) { holder.onTypefaceReady(owner as Typeface) } }
            1 -> (payload as Consumer<Any?>).accept(owner)
            // The view is prepared first so that the animator starts against a view that is
            // already set up.
            2 -> { ViewCompatHelper.prepareView(payload as View); (owner as ValueAnimator).start() }
            // Kind 3: a non-empty map is sent as JSON text, for example {a=1} becomes {"a":1}. An
            // empty map with a non-null error string reports failure with that string. An empty
            // map with no error string reports success with empty text.
            3 -> { val holder = owner as SignalHolder; val data = holder.first as HashMap<*, *>; val safeData = if (data.size > 0) { JSONObject(data).toString() } else if ((holder.second as String?) != null) { null } else { "" }; if (safeData != null) { (payload as SignalsCallback).onSignalsCollected(safeData) } else { (payload as SignalsCallback).onSignalsCollectionFailed(holder.second as String) } }
            // Kinds 4 to 6 differ only in the message code and the payload type; prepare always
            // runs, and when the player has no handler the message is skipped.
            4 -> { val player = owner as VideoPlayer; VideoPlayer.prepare(player); if (VideoPlayer.handler(player) != null) { VideoPlayer.handler(player).obtainMessage(111, payload as SurfaceTexture).sendToTarget() } }
            5 -> { val player = owner as VideoPlayer; VideoPlayer.prepare(player); if (VideoPlayer.handler(player) != null) { VideoPlayer.handler(player).obtainMessage(110, payload as SurfaceHolder).sendToTarget() } }
            6 -> { val player = owner as VideoPlayer; VideoPlayer.prepare(player); if (VideoPlayer.handler(player) != null) { VideoPlayer.handler(player).obtainMessage(107, payload as CacheFile).sendToTarget() } }
            // Kind 7 hands the event to the bus's dispatcher rather than delivering it on this
            // thread.
            7 -> (owner as EventBus).dispatcher.post(payload as Event)
            8 -> (payload as PlayerMessageRouter).handle(owner as Request2<*>)
            9 -> (payload as ResultCallback?)?.onError(owner as ErrorResult)
            // When the callback is null, the safe call skips the argument as well, so the
            // listener's source is not read.
            10 -> (payload as ResultCallback?)?.onSuccess((owner as Listener).source.read())
            11 -> {
                val holder = owner as SignalHolder
                try {
                    // Kind 11: any exception from the conversion, or from onSuccess itself, is
                    // reported through onError on the same callback.
                    val fontInfoHolder = holder.second as FontInfoHolder
                    (holder.first as ResultCallback).onSuccess(fontInfoHolder.convert(payload as Map<*, *>))
                } catch (e: Exception) {
                    (holder.first as ResultCallback).onError(ErrorResult.from(e))
                }
            }
            12 -> {
                val workSpec = payload as WorkSpec
                val requestedId = workSpec.id
                // The log line is written before scheduling, so it appears even if schedule
                // throws.
                androidx.work.u_2.h().f(WorkScheduler.TAG, "Scheduling work $requestedId")
                (owner as WorkScheduler).scheduler.schedule(workSpec)
            }
            13 -> {
                try {
                    // Runtime exceptions from queued tasks are caught inside drainQueue; only an
                    // Error reaches the handler below.
                    drainQueue()
                } catch (e: Error) {
                    // Under the queue lock the executor goes back to state 1 (reported as IDLE) so
                    // a later submission can start a new worker; the Error is then rethrown.
                    synchronized((owner as SequentialExecutor).queue) {
                        owner.state = 1
                    }
                    throw e
                }
            }
            // Kind 14: restarts the search only when the account hint in the new device info
            // differs from the local device's; an inactive listener only logs an error.
            14 -> { val listener = owner as DiscoveryListener; if (!listener.active) { Log2.error("JmdnsManager", "Out of Order resetSearch call. This should not happen", null) } else { val manager = listener.manager as DiscoveryManager; val info = payload as DeviceInfo; if (!Log2.safeEquals(manager.localDevice.accountHint, info.accountHint)) { Log2.debug("JmdnsManager", "resetSearch(): account hint was=${manager.localDevice.accountHint} now=${info.accountHint} last search=${manager.lastSearch}", null); manager.restartSearch() } } }
            // Kind 15 forwards the record only while the listener is active.
            15 -> { val listener = owner as DiscoveryListener; if (!listener.active) { Log2.error("JmdnsManager", "Out of Order addDiscoveryRecord call. This should not happen", null) } else { (listener.manager as DiscoveryManager).addDiscoveryRecord(payload as Service2) } }
            // Kind 16 resumes through the intercepted continuation, so the failure is delivered on
            // the continuation's dispatcher with owner as the exception.
            16 -> { CoroutineUtils.intercepted(payload as Continuation<Any?>).resumeWith(ResultKt.createFailure(owner as Exception)) }
            // The tracker's current state is read again for every controller, then stored and
            // pushed to that controller's callback.
            17 -> { for (controller in payload as List<ConstraintController>) { val newValue = (owner as ConstraintTracker).currentState; controller.currentValue = newValue; controller.updateCallback(controller.callback, newValue) } }
            18 -> {
                val delivered = payload as Future<*>
                val target = owner as com.google.common.util.concurrent.o_2<Any?>
                // Fast path: a FastPathFuture that already holds a failure is reported without
                // calling getDone.
                if (delivered is FastPathFuture<*>) {
                    val failure = delivered.tryInternalFastPathGetFailure()
                    if (failure != null) {
                        target.onFailure(failure)
                        return
                    }
                }
                val value: Any?
                try {
                    // Gets the value of the completed future; a failure from it goes to onFailure
                    // and onSuccess is not called.
                    value = PointUtils.getDone(delivered)
                } catch (e: ExecutionException) {
                    // An ExecutionException is unwrapped, so the callback sees the task's own
                    // exception, not the wrapper.
                    target.onFailure(e.cause)
                    return
                } catch (e: Throwable) {
                    // Any other throwable, including cancellation or an Error, is passed to
                    // onFailure as it is.
                    target.onFailure(e)
                    return
                }
                target.onSuccess(value)
            }
            19 -> (owner as AdRegistry).ad.show(payload as Activity)
            // Kind 20: attempt 0 serves the existing transport. Attempts 1 to 3 first rebuild the
            // server transport. The loop ends when the platform is not started, when the router
            // reports a normal stop, or after four attempts.
            20 -> {
                for (i in 0..3) {
                    val manager = owner as PlatformCoreManager
                    // The started flag is read under the manager's monitor on every attempt, so a
                    // shutdown between retries ends the loop.
                    val started = synchronized(manager) { manager.started }
                    if (!started) {
                        Log2.info("PlatformCoreManager", "Platform is not started, no need to serve thread pool router anymore", null); return
                    }
                    if (i != 0) {
                        val scope = owner as PlatformCoreManager
                        val state = payload as RouterState
                        // Rebuilding yields true only when every step succeeds; each failing case
                        // logs and yields false.
                        val reInitialized = try {
                            if (state.serverTransport is WhisperLinkServerTransport) {
                                val factoryKind = state.name
                                // The factory is looked up by the router's channel name; a missing
                                // entry means this channel cannot be rebuilt.
                                val factory = scope.factories[factoryKind] as ExtendedTransportFactory?
                                if (factory != null) {
                                    val wantsTls = state.secure
                                    // A null delegate transport makes this attempt fail, and the
                                    // loop moves to the next one.
                                    val freshTransport = PlatformCoreManager.createDelegateTransport(factory, wantsTls)
                                    if (freshTransport != null) {
                                        if (wantsTls) {
                                            com.mbridge.msdk.playercommon.a_2.w(scope.lookup(ServerTransportApi::class.java))
                                            throw NullPointerException()
                                        }
                                        // The order matters: the state gets the new transport,
                                        // then the factory starts, then the registrar refreshes.
                                        state.setServerTransport(WhisperLinkServerTransport(freshTransport, factoryKind, false))
                                        factory.start()
                                        scope.registrar().refresh()
                                        true
                                    } else {
                                        Log2.error("PlatformCoreManager", "Fail to get a delegate server transport after retries. ", null); false
                                    }
                                } else {
                                    Log2.error("PlatformCoreManager", "Invalid external communication channel factory", null); false
                                }
                            } else {
                                Log2.error("PlatformCoreManager", "The server transport is not a valid TWhisperLinkServerTransport", null); false
                            }
                        } catch (e: IllegalLayerException) {
                            Log2.error("PlatformCoreManager", "Could not re-create server transport:" + e.message, null); false
                        }
                        Log2.info("PlatformCoreManager", "Result of re-initializing router :" + reInitialized + ", on channel :" + (payload as RouterState).name + ", isSecure :" + (payload as RouterState).secure, null)
                        // A failed rebuild skips both serve and cleanup and goes straight to the
                        // next attempt.
                        if (!reInitialized) {
                            Log2.info("PlatformCoreManager", "Fail to recreate thread pool router, try again", null); continue
                        }
                    }
                    // The stop flag is cleared before serving, so a stop requested during serve
                    // can be told apart from a serve failure.
                    try {
                        (payload as RouterState).stopped.compareAndSet(true, false)
                        Log2.info("PlatformCoreManager", "Started router on channel :" + (payload as RouterState).name + ", isSecure :" + (payload as RouterState).secure + ". Attempting to serve", null)
                        (payload as RouterState).serve()
                    } catch (e: TransportException) {
                        Log2.warning("PlatformCoreManager", "Thread pool serve failed, retry=$i, channel=" + (payload as RouterState).name + ", isSecure=" + (payload as RouterState).secure, e)
                    }
                    // Example: serve on attempt 0 throws TransportException and stopped is still
                    // false, so cleanup runs and attempt 1 rebuilds and serves again.
                    if ((payload as RouterState).stopped.get()) {
                        Log2.info("PlatformCoreManager", "Thread pool is stopped normally, don't need to retry anymore", null); return
                    }
                    (payload as RouterState).cleanup()
                }
            }
            21 -> readLoop()
            // Kind 22 always releases the payload, even when the wrapped runnable throws.
            22 -> { val releaseAfter = payload as Releasable; try { (owner as Runnable).run() } finally { releaseAfter.release() } }
            23 -> connectToService()
            24 -> handleConstraintUpdate()
            25 -> {
                val authenticator = owner as IgniteAuthenticator
                // The fallback classification is used both when the authenticator is not ready and
                // when the version cannot be fetched or parsed.
                authenticator.serviceVersion = if (authenticator.isReady()) {
                    try {
                        PointUtils.parseVersion(JSONObject(authenticator.service.version()))
                    } catch (e: Exception) {
                        ErrorReporter.report(ErrorCode.ONE_DT_GENERAL_ERROR, e)
                        DebugLog.log("%s: resolveIgniteServiceVersion : unable to resolve version : %s", "IgniteAuthenticationComponent", e.toString())
                        LinkClassification(2, "", false)
                    }
                } else {
                    LinkClassification(2, "", false)
                }
                // The payload task is posted to the main thread in every case, after
                // serviceVersion is set.
                MainThreadPoster.handler.post(payload as VersionResolvedTask)
            }
            // Kind 26 stores the owner object as the callbacks' activity.
            26 -> { (payload as LifecycleCallbacks).activity = owner }
            27 -> (payload as Application).unregisterActivityLifecycleCallbacks(owner as LifecycleCallbacks)
            28 -> {
                // Only a plain RuntimeException starting with "Unable to stop" is rethrown;
                // other RuntimeExceptions are ignored and any other failure is logged.
                try {
                    // The performStopWithReason method is preferred when it exists; otherwise the
                    // older performStop is called without the reason string.
                    val method = ActivityRecreator.performStopWithReason
                    if (method != null) {
                        method.invoke(payload, owner, java.lang.Boolean.FALSE, "AppCompat recreation")
                    } else {
                        ActivityRecreator.performStop.invoke(payload, owner, java.lang.Boolean.FALSE)
                    }
                } catch (e: RuntimeException) {
                    // The exact-class check means subclasses of RuntimeException are swallowed
                    // even when their message matches.
                    if (RuntimeException::class.java == e.javaClass && e.message != null && e.message!!.startsWith("Unable to stop")) throw e
                } catch (e: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
            }
            else -> {
                // Any kind not listed above ends here; the event is forwarded while the receiver's
                // monitor is held, so it cannot overlap another forward that holds the same
                // receiver lock.
                val receiver = owner as NetworkStateReceiver
                val event = payload as NetworkEvent
                synchronized(receiver) {
                    Log2.debug("NetworkStateChangeListener", receiver.currentState.toString(), null)
                    ServiceLocator.getInstance().onNetworkEvent(event)
                    synchronized(LockHolder.lock) {  }
                }
            }
        }
    }

    override fun toString(): String {
        // Only kinds 13 and 18 have custom text; every other kind uses the default Object form.
        return when (kind) {
            // Shows the running task when payload holds one; otherwise it maps the state 1 to 4 as
            // IDLE, QUEUING, QUEUED and RUNNING, and any other value as "null".
            13 -> { val running = payload as Runnable?; if (running != null) { "SequentialExecutorWorker{running=$running}" } else { val state = (owner as SequentialExecutor).state; "SequentialExecutorWorker{state=${if (state == 1) { "IDLE" } else if (state == 2) { "QUEUING" } else if (state == 3) { "QUEUED" } else if (state == 4) { "RUNNING" } else { "null" } }}" } }
            // Appends a new entry holding owner to the end of the helper's chain, so the callback
            // appears in the output.
            18 -> { val helper = DebugStrings.helperFor(this); val settable = com.smaato.sdk.core.remoteconfig.publisher.b_2(); (helper.tail as com.smaato.sdk.core.remoteconfig.publisher.b_2).d = settable; helper.tail = settable; settable.c = owner as com.google.common.util.concurrent.o_2<Any?>; helper.toString() }
            else -> super.toString()
        }
    }

    private fun readLoop() {
        // The loop runs until the payload session's thread is interrupted; any exception inside it
        // also ends the loop.
        while (!(payload as Session).thread.isInterrupted) {
            try {
                // Message.read blocks on the session input until a full frame is read.
                val msg = Message.read((payload as Session).input)
                // Drop frames whose magic or payload checksum does not match
                if (msg.command != msg.magic.inv()) continue
                // Checksum example: payload bytes 0x01 and 0xFF give 1 + 255 = 256, since each
                // byte is added unsigned. An empty payload skips the check.
                if (msg.payloadLength != 0) {
                    var sum = 0
                    for (value in msg.payload) {
                        sum += value.toInt() and 0xFF
                    }
                    if (sum != msg.checksum) continue
                }
                when (msg.command) {
                    // Only challenges with arg0 equal to 1 are answered; other values are ignored.
                    1213486401 -> {
                        if (msg.arg0 == 1) {
                            val data: ByteArray
                            // On the first challenge the token is signed; on later ones the
                            // session is already marked authenticated, so the public key is sent
                            // instead.
                            if ((owner as Session).authenticated) {
                                data = MessageCodec.build(1213486401, 3, 0, (owner as Session).crypto.encodedPublicKey())
                            } else {
                                val crypto = (owner as Session).crypto
                                val token = msg.payload
                                // Raw RSA with the private key over the padding prefix followed by
                                // the token produces the signature; the reply carries arg 2, the
                                // public-key reply arg 3.
                                val cipher = Cipher.getInstance("RSA/ECB/NoPadding")
                                cipher.init(Cipher.ENCRYPT_MODE, crypto.keyPair.private)
                                cipher.update(AdbCrypto.SIGNATURE_PADDING)
                                data = MessageCodec.build(1213486401, 2, 0, cipher.doFinal(token))
                                (owner as Session).authenticated = true
                            }
                            (owner as Session).output.write(data)
                            (owner as Session).output.flush()
                        }
                    }
                    // Marks the session connected and wakes every thread waiting on the owner
                    // session's monitor.
                    1314410051 -> synchronized(owner as Session) {
                        (owner as Session).connected = true
                        (owner as java.lang.Object).notifyAll()
                    }
                    // Channel frames are dropped until the session is connected, and frames for an
                    // unknown channel id in arg1 are skipped.
                    1163086915, 1163154007, 1497451343 -> {
                        if (!(owner as Session).connected) continue
                        val ch = (payload as Session).channels[msg.arg1] ?: continue
                        synchronized(ch) { when (msg.command) {
                            // Stores the peer's id for the channel, marks it ready and wakes one
                            // thread waiting on the channel.
                            1497451343 -> { ch.remoteId = msg.arg0; ch.ready.set(true); (ch as java.lang.Object).notify() }
                            1163154007 -> {
                                val data = msg.payload
                                synchronized(ch.queue) { ch.queue.add(data); (ch.queue as java.lang.Object).notifyAll() }
                                // Each data frame is queued first and then acknowledged with the
                                // channel's local and remote ids.
                                val ack = MessageCodec.build(1497451343, ch.localId, ch.remoteId, null)
                                ch.session.output.write(ack)
                                ch.session.output.flush()
                            }
                            // The channel is removed from the owner session's map before it is
                            // marked closed.
                            1163086915 -> { (owner as Session).channels.remove(msg.arg1); ch.markClosed() }
                        } }
                    }
                }
            } catch (e: Exception) {
                // Any read or parse failure, including end of stream, stops reading for good.
                break
            }
        }

        // On exit every channel is closed (IOExceptions ignored) and cleared, waiters on the
        // session are woken, and running becomes false.
        synchronized(owner as Session) {
            val channels = (payload as Session).channels
            for (i in channels.values) {
                try { i.close() } catch (e: IOException) {}
            }
            channels.clear()
            (owner as java.lang.Object).notifyAll()
            (owner as Session).running = false
        }
    }

    private fun connectToService() {
        // The timing tag is built before the type check, so failures are still reported under it.
        val startTimeTag = RouterState.tagFor(payload as Transport?, "SERVER_CONNECTION_SETUP_TIME_")
        var localTransport: Transport? = null
        var serviceChannel: Transport? = null
        try {
            // Only a WhisperLinkTransport carries the device and service headers that routing
            // needs.
            if (payload !is WhisperLinkTransport) throw TransportException("Wrong TTransport returned from server.  Does not implement TWhisperLinkTransport.")
            val whisperLinkTransport = payload as WhisperLinkTransport

            (owner as RouterState).services.updateDeviceRecord(whisperLinkTransport.remoteDeviceId(), whisperLinkTransport.serviceHash)
            val serviceIdentifier = whisperLinkTransport.remoteDevice.kind
            val logTag = (owner as RouterState).kind
            val pool = (owner as RouterState).probe
            // The pool's thread count is read under the pool's monitor and used only for the log
            // line.
            val threads = synchronized(pool) { pool.state.get() }
            val params = String.format("Forwarding connection to Service: %s from Device: %s Connection Id: %s Channel: %s Threads: %d", serviceIdentifier, whisperLinkTransport.localDevice.cliAppId, whisperLinkTransport.connectionId, whisperLinkTransport.channel, threads)
            Log2.info(logTag, params, null)

            // Validate access to the service
            var lastCapturedRecord = validateServiceAccess(serviceIdentifier, whisperLinkTransport)

            // Connect to the requested service, retrying once unless it is a callback
            var isConnected = false
            // isFinalized marks the callback path, which gets a single attempt.
            var isFinalized = false
            // At most two attempts; a retry happens only after a TransportException with code 1
            // has deregistered the service.
            var attempts = 2
            while (attempts > 0 && !isFinalized && !isConnected) {
                attempts--
                val base = lastCapturedRecord.flags

                // Get the service, starting it first if it isn't running
                if (Log2.isCallback(lastCapturedRecord)) {
                    // Callback services must already be running; getRunningCallback never starts
                    // one.
                    localTransport = getRunningCallback(whisperLinkTransport, serviceIdentifier, base)
                    isFinalized = true
                } else {
                    localTransport = launchServiceIfNeeded(whisperLinkTransport, serviceIdentifier, base)
                    // The second service channel is opened only when the incoming connection has
                    // an associated transport.
                    if (whisperLinkTransport.associatedTransport != null) {
                        serviceChannel = (owner as RouterState).services.createServiceChannel(serviceIdentifier)
                    }
                }

                // Bridge the service connection with the incoming one.
                try {
                    // If bridging succeeds, the accept response is sent and the success metric
                    // recorded.
                    bridgeConnections(whisperLinkTransport, localTransport, serviceChannel)
                    whisperLinkTransport.sendAcceptResponse()
                    Log2.recordMetric(startTimeTag, 3, 0.0)
                    isConnected = true
                } catch (ex: WhisperLinkException) {
                    Log2.recordMetric("ROUTER_WPTE_ERROR_CODE_${ex.code}_${(owner as RouterState).name}", 1, 1.0)
                    Log2.recordMetric(startTimeTag, 4, 0.0)
                    // A WhisperLinkException with code 1002 answers 503, any other code 500;
                    // either way it is rethrown and ends routing.
                    if (ex.code != 1002) {
                        whisperLinkTransport.responseCode = 500
                    } else {
                        whisperLinkTransport.responseCode = 503
                    }
                    throw ex
                } catch (ex: TransportException) {
                    Log2.recordMetric(startTimeTag, 4, 0.0)
                    // Only code 1 counts as the service being absent and leads to deregistration
                    // and a retry; other codes answer 500 and rethrow.
                    if (ex.code != 1) {
                        Log2.recordMetric("ROUTER_TTE_ERROR_CODE_${ex.code}_${(owner as RouterState).name}", 1, 1.0)
                        whisperLinkTransport.responseCode = 500
                        throw ex
                    }
                    Log2.info((owner as RouterState).kind, "Unable to connect to service, deregistering: $lastCapturedRecord", null)
                    // A callback is removed by its sid; a regular service has its record removed.
                    if (Log2.isCallback(lastCapturedRecord)) {
                        Log2.recordMetric("ROUTER_TTE_ERROR_CODE_CALLBACK_NOT_PRESENT_${(owner as RouterState).name}", 1, 1.0)
                        (owner as RouterState).services.removeService(lastCapturedRecord.sid)
                    } else {
                        Log2.recordMetric("ROUTER_TTE_ERROR_CODE_SERVICE_NOT_PRESENT_${(owner as RouterState).name}", 1, 1.0)
                        (owner as RouterState).services.removeServiceRecord(lastCapturedRecord)
                    }
                }
            }

            // Retries exhausted: fail with a server error.
            if (!isConnected && (attempts == 0 || isFinalized)) {
                // Example: two attempts each fail with code 1, attempts reaches 0 and the client
                // gets 500. A callback that fails once ends here too, because isFinalized is set.
                whisperLinkTransport.responseCode = 500
                throw TransportException("Can't connect to the service after retry, sid=$serviceIdentifier")
            }
        } catch (e: Exception) {
            // Every failure ends here: it is logged, and the service transport, if any, and the
            // incoming transport are closed.
            Log2.info((owner as RouterState).kind, "Connection received but execution failed", e)
            localTransport?.close()
            (payload as Transport?)?.close()
        }
    }

    private fun handleConstraintUpdate() {
        val worker = owner as ConstraintTrackingWorker
        synchronized(worker.c) {
            // The flag check and the call it selects happen in one synchronized block, so the flag
            // cannot change between them.
            if (worker.d) {
                worker.f.i(androidx.work.r_2())
            } else {
                worker.f.k(payload as com.google.common.util.concurrent.r_2)
            }
        }
    }

    fun drainQueue() {
        // Claims the executor on the first pass, then runs queued tasks until the queue is empty.
        val executor = owner as SequentialExecutor
        // iterations only tells the first pass, which claims the executor, from later ones.
        var iterations = 0
        // Collects whether any task left the thread interrupted, so the flag can be restored once
        // at the end.
        var cumulative = false
        try {
            while (true) {
                synchronized(executor.queue) {
                    if (iterations == 0) {
                        // State 4 means another worker already owns the queue, so this one returns
                        // without running anything.
                        if (executor.state == 4) {
                            return
                        }
                        // The counter goes up once for each successful claim.
                        executor.count += 1L
                        executor.state = 4
                        iterations = 1
                    }
                    // The polled task is kept in payload so that toString can report it while it
                    // runs.
                    payload = executor.queue.poll()
                    if (payload == null) {
                        // An empty queue puts the executor back in state 1 under the lock, so a
                        // later submission starts a new worker.
                        executor.state = 1
                        return
                    }
                }
                // Thread.interrupted clears the flag before each task, so one task's interrupt
                // does not reach the next.
                cumulative = cumulative or Thread.interrupted()
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    // Runtime exceptions are logged and the loop goes on; Errors leave the loop
                    // and reach run's kind-13 handler.
                    SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + payload, e)
                } finally {
                    // Cleared after each task, so toString no longer shows a task that has
                    // finished.
                    payload = null
                }
            }
        } finally {
            // Restores the interrupt that some task set, once all draining is over.
            if (cumulative) {
                Thread.currentThread().interrupt()
            }
        }
    }

    fun bridgeConnections(whisperLinkTransport: WhisperLinkTransport, localTransport: Transport, serviceChannel: Transport?) {
        // Copy the client's header values onto the service transport
        if (localTransport is WhisperLinkTransport) {
            // Headers are copied only when the service transport accepts overrides; otherwise only
            // an error is logged and bridging goes on.
            if (localTransport.acceptsHeaderOverrides) {
                localTransport.remoteDevice.kind = whisperLinkTransport.remoteDevice.kind
                localTransport.localDevice.cliAppId = whisperLinkTransport.localDevice.cliAppId
                localTransport.localDevice.kind = whisperLinkTransport.localDevice.kind
                localTransport.localDevice.setRoutes(whisperLinkTransport.localDevice.routes)
                localTransport.localDevice.setExtendedInfo(whisperLinkTransport.localDevice.extendedInfo)
                localTransport.originInfo = whisperLinkTransport.originInfo
                localTransport.channel = whisperLinkTransport.channel
                localTransport.validationResult = whisperLinkTransport.validationResult
                localTransport.protocol = whisperLinkTransport.protocol
                // protocolInfo is cleared rather than copied.
                localTransport.protocolInfo = null
                localTransport.connectionId = whisperLinkTransport.connectionId
                localTransport.connectionVersion = whisperLinkTransport.connectionVersion
                localTransport.connectionMetadata = whisperLinkTransport.connectionMetadata
                localTransport.serviceHash = whisperLinkTransport.serviceHash
                localTransport.accountHint = whisperLinkTransport.accountHint
                localTransport.amznDeviceType = whisperLinkTransport.amznDeviceType
                localTransport.localPubKey = whisperLinkTransport.localPubKey
                localTransport.remotePubKey = whisperLinkTransport.remotePubKey
                localTransport.headerPending = whisperLinkTransport.headerPending
                localTransport.directAppConnInfo = whisperLinkTransport.directAppConnInfo
                localTransport.directConnection = whisperLinkTransport.directConnection
                Log2.debug("TWhisperLinkTransport", "isAuthenticationFeatureTransport - transport:" + localTransport.kind, null)
            } else {
                Log2.error("TWhisperLinkTransport", "Attempting to change header values incorrectly.", null)
            }
        }
        // Flushed before the pump tasks start, so header changes are written first.
        localTransport.flush()
        // For a direct connection the service transport's connection info is returned to the
        // client in a response header.
        if (localTransport is WhisperLinkTransport && whisperLinkTransport.directConnection) {
            val appIdJson = localTransport.directAppConnInfo
            // The header map is created on demand with room for one entry.
            if (whisperLinkTransport.responseHeaders == null) {
                whisperLinkTransport.responseHeaders = HashMap(1)
            }
            whisperLinkTransport.responseHeaders!!["x-amzn-app-conn-info"] = appIdJson
        }
        // Two pump tasks copy data in opposite directions between the client and the service.
        try {
            // Pump data in both directions on the router's pool.
            (owner as RouterState).probe.submit(PooledTask(whisperLinkTransport, localTransport, "External->Service Connection Id: ${whisperLinkTransport.connectionId}"), "Ext-Svc:" + whisperLinkTransport.connectionId)
            (owner as RouterState).probe.submit(PooledTask(localTransport, whisperLinkTransport, "Service->External Connection Id: ${whisperLinkTransport.connectionId}"), "Svc-Ext:" + whisperLinkTransport.connectionId)
            // The associated transport is pumped into the service channel only when both exist.
            if (serviceChannel != null && whisperLinkTransport.associatedTransport != null) {
                serviceChannel.flush()
                (owner as RouterState).probe.submit(PooledTask(whisperLinkTransport.associatedTransport, serviceChannel, "External(Associated)->Service"), "Assoc-Svc:" + whisperLinkTransport.connectionId)
            }
        } catch (e: RejectedExecutionException) {
            // A full pool becomes WhisperLinkException 1001; since that is not 1002,
            // connectToService answers 500.
            Log2.error((owner as RouterState).kind, "Transport bridge thread pool full. Connection Id: " + whisperLinkTransport.connectionId + " Cannot execute connection :${e.message}", null)
            throw WhisperLinkException(1001)
        }
    }

    fun getRunningCallback(whisperLinkTransport: WhisperLinkTransport, serviceIdentifier: String, sid: Int): Transport {
        // The channel must be obtained directly; a null result means the callback is gone.
        val record = (owner as RouterState).services.createServiceChannel(serviceIdentifier)
        // A missing callback is removed from the registry and the client gets 404.
        if (record == null) {
            (owner as RouterState).services.removeService(serviceIdentifier)
            whisperLinkTransport.responseCode = 404
            throw TransportException("No running callback found for connection, sid=$serviceIdentifier")
        }
        return record
    }

    fun launchServiceIfNeeded(whisperLinkTransport: WhisperLinkTransport, serviceIdentifier: String, sid: Int): Transport {
        val f1 = (owner as RouterState).services
        val timeout = RouterState.timeout
        // A missing descriptor only logs (unless the id is reserved or a system service) and still
        // tries to open a channel below.
        val descriptor = f1.parsedServices[serviceIdentifier]
        // Reserved ids are callback-only and are never started here.
        val callbackOnly = f1.reservedServices.containsKey(serviceIdentifier)

        when {
            descriptor == null -> {
                if (!callbackOnly && !Log2.isSystemService(serviceIdentifier)) {
                    Log2.error("RegistrarService", "Expected startAndWait to launch a service, service not found for: $serviceIdentifier", null)
                }
            }
            // Reserved or system ids that do have a descriptor are only logged, never started.
            callbackOnly || Log2.isSystemService(serviceIdentifier) -> {
                Log2.error("RegistrarService", "Bad SID found attempting to start system service: $serviceIdentifier", null)
            }
            else -> {
                // The whole start-and-wait runs under the descriptor's monitor, which the wait
                // below needs.
                synchronized(descriptor) {
                    // An already registered service skips the start and the wait.
                    if (f1.registeredServices.containsKey(serviceIdentifier)) {
                        Log2.debug("RegistrarService", "$serviceIdentifier is already running. Not starting it again.", null)
                    } else {
                        synchronized(f1.callbackConnections) {
                            // Only the thread that adds the id to callbackConnections calls start;
                            // concurrent callers only wait.
                            if (f1.callbackConnections.add(serviceIdentifier)) {
                                descriptor.start()
                            } else {
                                Log2.debug("RegistrarService", "$serviceIdentifier is already being started. Waiting for it to start.", null)
                            }
                        }
                        Log2.prepareWait()
                        try {
                            val launchLabel = "SERVICE_LAUNCH_TIME_$serviceIdentifier"
                            var start = System.currentTimeMillis()
                            Log2.recordMetric(launchLabel, 2, 0.0)
                            var remaining = timeout
                            // The extra remaining <= timeout check ends the wait if the clock goes
                            // backwards and remaining grows past the limit.
                            while (remaining > 0 && remaining <= timeout && !f1.registeredServices.containsKey(serviceIdentifier)) {
                                Log2.debug("RegistrarService", "Waiting on service $serviceIdentifier to launch", null)
                                (descriptor as java.lang.Object).wait(remaining)
                                // Example: timeout 5000, and wait returns after 1200 ms without
                                // registration, so remaining is 3800 and the loop waits again.
                                val now = System.currentTimeMillis()
                                val delta = now - start
                                remaining -= delta
                                Log2.debug("RegistrarService", "diff=$delta, remaining timeout=$remaining", null)
                                start = now
                            }
                            // Still unregistered once the time is used up: the timeout metrics are
                            // recorded and a TransportException is thrown.
                            if (!f1.registeredServices.containsKey(serviceIdentifier)) {
                                Log2.recordMetric(launchLabel, 4, 0.0)
                                Log2.recordMetric("SERVICE_LAUNCH_TIMED_OUT_$serviceIdentifier", 1, 1.0)
                                Log2.error("RegistrarService", "$serviceIdentifier timed out trying to launch.", null)
                                throw TransportException("$serviceIdentifier timed out trying to launch.")
                            }
                            Log2.recordMetric(launchLabel, 3, 0.0)
                            Log2.debug("RegistrarService", "$serviceIdentifier successfully launched, continuing", null)
                        } finally {
                            // The id is removed even after a timeout, so a later connection can
                            // try starting the service again.
                            synchronized(f1.callbackConnections) {
                                f1.callbackConnections.remove(serviceIdentifier)
                            }
                        }
                        Log2.debug("RegistrarService", "Service $serviceIdentifier has launched, continuing to process connection", null)
                    }
                }
            }
        }

        // Every path reaches this lookup; a null channel answers 404.
        val record = (owner as RouterState).services.createServiceChannel(serviceIdentifier)
        if (record == null) {
            Log2.warning((owner as RouterState).kind, "Service is null: $serviceIdentifier", null)
            whisperLinkTransport.responseCode = 404
            throw TransportException("No running service found for connection, sid=$serviceIdentifier")
        }
        return record
    }

    fun validateServiceAccess(serviceIdentifier: String, whisperLinkTransport: WhisperLinkTransport): Service2 {
        // The service is looked up in the local device's directory.
        val localInstance = (owner as RouterState).services.directory.find(Log2.localDevice(), serviceIdentifier)
        // An unknown service gets a placeholder record with sid SERVICE_UNKNOWN and that record's
        // default flags.
        val sr = localInstance ?: Service2().apply { sid = "SERVICE_UNKNOWN" }

        // Services that require symmetric discovery only accept connections from known devices.
        val symmetric = Log2.hasFlag(sr.flags, ServiceFlags.SYMMETRIC_DISCOVERY)
        Log2.debug((owner as RouterState).kind, "Service: ${sr.sid} requires symmetric discovery=$symmetric", null)
        // Symmetric discovery requires that the calling device is already known.
        if (symmetric && Log2.findDevice(whisperLinkTransport.localDevice.cliAppId) == null) {
            whisperLinkTransport.responseCode = 505
            throw TransportException("Incoming connection is from unknown device=${whisperLinkTransport.localDevice.cliAppId}")
        }

        // Local-only services can't be reached from a remote device.
        if (Log2.hasFlag(sr.accessLevel, ServiceFlags.LOCAL_ONLY)) {
            whisperLinkTransport.responseCode = 404
            throw TransportException("Local service $serviceIdentifier can't be executed from remote device!")
        }

        // The service's security flag must match the router's.
        if (Log2.hasFlag(sr.security, ServiceFlags.SECURE) != (owner as RouterState).secure) {
            // Any mismatch fails, including a non-secure service reached through a secure router,
            // even though the message mentions only the secure case.
            whisperLinkTransport.responseCode = 404
            throw TransportException("This service requires a secure connection.")
        }

        // Check if the service allows direct application connection
        if (whisperLinkTransport.directConnection && !Log2.hasFlag(sr.flags, ServiceFlags.DIRECT_APP_CONNECTION)) {
            whisperLinkTransport.responseCode = 506
            throw TransportException("Service does not allow direct application connection")
        }

        // The returned record decides in connectToService whether the callback or the launch path
        // is taken.
        return sr
    }

}
