package app.holder

import adcache.AdCache
import adload.AdConfig
import adload.AdLoadListener
import ads.AdRequest
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import callback.StatusCallback
import collection.LongMap
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import decay.DecaySpec
import decay.createDecayState
import app.dispatch2.KeyboardEventQueue
import errors.RemoteCallException
import executor.ExecutorLog
import executor.NamedTask
import executor.TaskExecutor
import graphics.GenericOutline
import graphics.Outline
import graphics.OutlinePath
import graphics.OutlineShape
import grid.GridInterval
import grid.SpanType
import host.ComposeHoverHost
import input.ResolveResult
import interstitial.InterstitialAdHolder
import interval.IntervalEntry
import intervals.IntervalList
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import keyboard.FocusRunnable
import kotlinx.coroutines.flow.MutableStateFlow
import logging.MapThreadLocal
import mdc.ContextMapAdapter
import message.FieldSkipper
import message.Message
import metrics.Density
import metrics.LayoutDirection
import metrics.UnitType
import metrics.UnitValues
import motion.AnimationScope
import player.PlayerClient
import player.PlayerFields
import pointer.ChangeSet
import pointer.Entry
import pointer.Item
import pointer.Provider
import pointer.Snapshot
import problems.UnexpectedStateException
import registry.BucketTable
import registry.LookupKey
import registry.RegistryEntry
import remote.RemoteCall
import rewarded.RewardedAdCallbacks
import rewarded.RewardedAdHolder
import rewardedinterstitial.RewardedInterstitialAdHolder
import rewardedinterstitial.RewardedInterstitialCallbacks
import session.SessionController
import state.Closed
import state.Failed
import state.Initial
import state.Loaded
import state.WorkerState
import tasks.FailureHandler
import textview.TextViewHelper
import transport.Transport
import work.WorkItem

/**
 * Generic single-reference holder; what [value] holds and how it is used depends on [kind].
 */
open class TaggedHolder : FlingApproach<Float>, FailureHandler, OutlineShape, AdLoadListener,
    OnUserEarnedRewardListener, RemoteCall, WorkItem, ContextMapAdapter {

    /**
     * Its runtime type is fixed by the constructor used and by kind, and each method casts it to
     * one type, so calling a method that does not match what was stored fails with a
     * ClassCastException.
     */
    @JvmField
    var value: Any?

    @JvmField
    val kind: Int

        /**
         * Stores the given reference under any kind without checking that the two fit together.
         */
        constructor(o: Any?, i: Int) {
            kind = i
            value = o
        }

        /**
         * Kind 12 decodes the Base64 text into a new Parcel and rewinds it to position 0, so
         * readTextUnit starts at the first byte; malformed Base64 makes decode throw before any
         * data is unmarshalled.
         */
        constructor(s: String) {
            kind = 12
            val p = Parcel.obtain()
            value = p
            val bytes = Base64.decode(s, Base64.DEFAULT)
            p.unmarshall(bytes, 0, bytes.size)
            p.setDataPosition(0)
        }

    /**
     * Kind 19 passes the view to a check with the message "textView cannot be null" and then wraps
     * it in a TextViewHelper.
     */
    constructor(view: TextView) {
        kind = 19
        com.facebook.appevents.m_2.l(view, "textView cannot be null")
        value = TextViewHelper(view)
    }

    /**
     * Chooses the stored object from the kind: 8 holds an event queue with 16 initial slots, 13 a
     * state flow starting at Initial, 14 a false flag, 15 a set, 22 null and 27 a list; any kind
     * not listed gets an empty LongMap.
     */
    constructor(i: Int) {
        kind = i
        value = when (i) {
            8 -> {
                KeyboardEventQueue(arrayOfNulls<IntervalEntry>(16))
            }

            13 -> {
                MutableStateFlow(Initial)
            }

            14 -> {
                AtomicBoolean(false)
            }

            15 -> {
                HashSet<Any?>()
            }

            22 -> {
                null
            }

            27 -> {
                ArrayList<Any?>()
            }

            29 -> {
                ThreadLocal<Any?>()
                // Kind 29 keeps a per-thread map holder, which clear, copyContextMap,
                // setContextMap and remove all read through the current thread.
                MapThreadLocal(1)
            }

            else -> {
                // This LongMap is the per-pointer snapshot table that buildChanges reads and
                // updates on each event.
                LongMap(null)
            }
        }
    }

    /**
     * Starts a decay at position 0 with the given velocity, using the stored DecaySpec; for
     * example, offset -50 with velocity 300 gives a target of 50, and offset 50 with velocity -300
     * gives -50.
     */
    override suspend fun approach(
        scope: AnimationScope,
        offset: Float,
        velocity: Float,
        onStep: StepCallback
    ): FlingResult {
        val state = createDecayState(0.0f, velocity)
        val distance = Math.abs(offset)
        // The decay runs towards the offset's magnitude in the direction of the velocity.
        return animateDecay(scope, Math.signum(velocity) * distance, offset, state, value as DecaySpec, onStep)
    }

    /**
     * Reads one type byte and reads a float only when that byte is 1 or 2; for any other byte it
     * returns UNSPECIFIED and leaves the parcel positioned just after that byte.
     */
    fun readTextUnit(): Long {
        val parcel = value as Parcel
        val typeByte = parcel.readByte()
        // Type byte 1 and 2 select the two unit kinds; anything else means unspecified.
        val type = when (typeByte) {
            1.toByte() -> 4294967296L
            2.toByte() -> 8589934592L
            else -> 0L
        }
        // A zero type can only come from the else branch, so this catches every unknown type byte.
        if (UnitType.isSame(type, 0L)) {
            return UnitValues.UNSPECIFIED
        }
        return com.facebook.appevents.g_2.G(type, parcel.readFloat())
    }

    /**
     * Size, layout direction and density are ignored, so the outline depends only on the stored
     * path.
     */
    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline {
        return GenericOutline(value as OutlinePath)
    }

    /**
     * Picks the bucket by the absolute key hash modulo the bucket count, so hash 17 or -17 with 8
     * buckets both give bucket 1; an empty table or an empty bucket returns null.
     */
    fun lookup(key: LookupKey): RegistryEntry? {
        val buckets = (value as BucketTable).buckets
        val length = buckets.size
        var found: Any? = null
        if (length != 0) {
            val bucket = buckets[Math.abs(key.hashCode()) % buckets.size]
            if (bucket != null) {
                found = bucket.find(key)
            }
        }
        return found as RegistryEntry?
    }

    /**
     * Empties the calling thread's map and then drops the thread-local entry; maps held by other
     * threads stay as they are, and a thread with no map does nothing.
     */
    override fun clear() {
        val local = value as MapThreadLocal
        val map = local.get() as MutableMap<String, Any?>?
        if (map != null) {
            map.clear()
            local.remove()
        }
    }

    /**
     * Requires kind 13, because the state flow is created only there.
     */
    fun currentState(): WorkerState {
        return (value as MutableStateFlow<*>).value as WorkerState
    }

    /**
     * Does nothing when no view is stored; otherwise it hides the soft keyboard using the view's
     * window token with no flags.
     */
    fun hideKeyboard() {
        val view = value as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Tears the session controller down to its not-started state: it resets the tracker, shuts the
     * scheduled executor down and clears the reference, then clears the running, current and
     * started fields and the tracker's listener and events, and finally resets paused.
     */
    override fun onFailure(e: Exception) {
        val controller = (value as com.smaato.sdk.core.remoteconfig.publisher.b_2).d as SessionController
        controller.tracker.reset()
        val scheduler = controller.scheduler
        val executor = scheduler.executor as ScheduledExecutorService?
        if (executor != null) {
            executor.shutdown()
            scheduler.executor = null
        }
        scheduler.running = false
        controller.current = null
        controller.started = false
        val tracker = controller.tracker
        tracker.listener = null
        (tracker.events as HashMap<*, *>).clear()
        if (controller.paused) {
            controller.paused = false
        }
    }

    /**
     * Returns a HashMap copy of the calling thread's map, so changes the caller makes do not reach
     * the stored map; it returns null when this thread has set nothing.
     */
    override fun copyContextMap(): Map<String, Any?>? {
        val map = (value as MapThreadLocal).get() as Map<String, Any?>?
        if (map != null) {
            return HashMap(map)
        }
        return null
    }

    /**
     * Indices below 0 or at or past the list size return false; otherwise the index is made
     * relative to its interval, so index 13 in an interval starting at 10 asks the span function
     * about 3, and a missing span also gives false.
     */
    fun isFullLine(index: Int): Boolean {
        var fullLine = false
        if (index >= 0) {
            val intervals = value as IntervalList
            if (index < intervals.size) {
                val interval = intervals.get(index)
                val span = (interval.content as GridInterval).span
                val localIndex = index - interval.startIndex
                if (span != null && span.invoke(localIndex) === SpanType.FULL_LINE) {
                    fullLine = true
                }
            }
        }
        return fullLine
    }

    /**
     * Stores a copy so that later changes to the caller's map are not seen; null stores null
     * instead of removing the thread-local entry.
     */
    override fun setContextMap(map: Map<String, Any?>?) {
        val copy = if (map != null) HashMap(map) else null
        (value as MapThreadLocal).set(copy)
    }

    /**
     * Builds one Item per pointer in the event, pairing its current values with the previous ones
     * kept in the stored LongMap, and then updates that map for the next event. A pointer not seen
     * before reports its own uptime and position as the previous values and previousDown as false,
     * so its first change shows no movement.
     */
    fun buildChanges(event: ResolveResult, provider: Provider): ChangeSet {
        val pointers = event.pointers as List<*>
        val size = pointers.size
        val changes = LongMap(size)
        val count = pointers.size
        for (i in 0 until count) {
            val entry = pointers[i] as Entry
            val id = entry.id
            val previous = value as LongMap
            val snapshot = previous.get(id) as Snapshot?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            if (snapshot == null) {
                previousUptime = entry.uptime
                previousPosition = entry.position
                previousDown = false
            } else {
                // Snapshots store screen coordinates, so the previous position is converted to
                // local coordinates before it is compared with the current local position; the
                // provider must therefore be a ComposeHoverHost.
                previousPosition = (provider as ComposeHoverHost).toLocal(snapshot.positionOnScreen)
                previousUptime = snapshot.uptime
                previousDown = snapshot.down
            }
            val originalPosition = entry.originalPosition
            val historical = entry.historical as ArrayList<*>
            val pointerId = entry.id
            val uptime = entry.uptime
            val position = entry.position
            val down = entry.down
            val pressure = entry.pressure
            val type = entry.type
            val scrollDelta = entry.scrollDelta
            changes.put(
                pointerId,
                Item(
                    pointerId, uptime, position, down, pressure, previousUptime, previousPosition,
                    previousDown, type, historical, scrollDelta, originalPosition
                )
            )
            // Only pointers that are still down are remembered for the next event.
            val entryId = entry.id
            val stillDown = entry.down
            // A lifted pointer is removed from the map, so the next time it goes down it is
            // treated as new.
            if (stillDown) {
                previous.put(entryId, Snapshot(entry.uptime, entry.positionOnScreen, stillDown))
            } else {
                previous.remove(entryId)
            }
        }
        return ChangeSet(changes, event)
    }

    /**
     * For a view that is not a text editor and not in edit mode, the target is whatever already
     * has focus in its window; otherwise the view requests focus itself. If there is no target, it
     * falls back to the content view.
     */
    fun showKeyboard() {
        val view = value as View? ?: return
        var target: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            target = view.rootView.findFocus()
        } else {
            view.requestFocus()
            target = view
        }
        if (target == null) {
            target = view.rootView.findViewById(android.R.id.content)
        }
        // Posting defers the focus work until after the current message on the view's thread, and
        // nothing is posted unless the window has focus.
        if (target != null && target.hasWindowFocus()) {
            target.post(FocusRunnable(target, 0))
        }
    }

    /**
     * Sends a removeStatusCallback call message with the next sequence number and, only if a
     * callback is stored, a listener field; it flushes the transport and then reads the reply.
     */
    override fun call(client: PlayerClient): Any? {
        Log.d("PlayerDeviceImpl", "removeStatusListener - connected, calling client$client")
        val request = Message("removeStatusCallback", 1.toByte(), ++client.sequence)
        val output = client.output
        output.writeMessageBegin(request)
        output.writeStructBegin()
        val callback = value as StatusCallback?
        if (callback != null) {
            output.writeFieldBegin(PlayerFields.LISTENER)
            callback.write(output)
            output.writeFieldEnd()
        }
        com.mbridge.msdk.playercommon.a_2.r(output)
        (output.transport as Transport).flush()
        val input = client.input
        val response = input.readMessageBegin()
        // Message type 3 carries an error reply.
        if (response.type == 3.toByte()) {
            val error = RemoteCallException.read(input)
            input.readMessageEnd()
            throw error
        }
        // The sequence number was incremented before sending, so a reply to any earlier call is
        // rejected with code 4.
        if (response.sequenceId != client.sequence) {
            throw RemoteCallException(4, "removeStatusCallback failed: out of sequence response")
        }
        input.readStructBegin()
        // Skips every field in the reply until the stop type 0, so a successful reply always
        // returns null.
        while (true) {
            val fieldType = input.readFieldBegin().type
            if (fieldType == 0.toByte()) {
                input.readStructEnd()
                input.readMessageEnd()
                Log.d("PlayerDeviceImpl", "removeStatusListener - returning")
                return null
            }
            FieldSkipper.skip(input, fieldType)
            input.readFieldEnd()
        }
    }

    /**
     * Runs under the executor lock so that the count and the task set change together; a null task
     * set marks a shut-down executor, and in that case the method only logs.
     */
    fun removeTask(task: NamedTask) {
        val executor = value as TaskExecutor
        val lock = executor.lock
        synchronized(lock) {
            if (executor.runningTasks == null) {
                ExecutorLog.log(
                    executor.tag,
                    "Executor shutdown already. Not removing task : " + task.name + ". #Threads in use :" +
                        executor.threadsInUse + ". #Total threads :" + executor.totalThreads,
                    null
                )
            } else {
                executor.threadsInUse.decrementAndGet()
                executor.runningTasks!!.remove(task)
            }
        }
    }

    /**
     * This is the counterpart of removeTask: it increments threadsInUse and records the task only
     * while the executor has not been shut down.
     */
    fun addTask(task: NamedTask) {
        val executor = value as TaskExecutor
        val lock = executor.lock
        synchronized(lock) {
            if (executor.runningTasks == null) {
                ExecutorLog.log(
                    executor.tag,
                    "Executor shutdown already. Could not execute task: " + task.name + ". #Threads in use :" +
                        executor.threadsInUse + ". #Total threads :" + executor.totalThreads,
                    null
                )
            } else {
                executor.threadsInUse.incrementAndGet()
                executor.runningTasks!!.add(task)
            }
        }
    }

    /**
     * Loops on compareAndSet until the flow is updated from the exact state that was read. For
     * example, Loaded with version 3 is replaced by a new state with version 4 but kept when the
     * new version is 3. Any other state type throws.
     */
    fun updateState(newState: WorkerState) {
        var flow: MutableStateFlow<WorkerState>
        var current: WorkerState
        var next: WorkerState
        do {
            flow = value as MutableStateFlow<WorkerState>
            current = flow.value
            next = current
            // Failed and Initial are always replaced, Loaded only by a newer version, Closed is kept.
            if (next !is Failed && next != Initial) {
                if (next !is Loaded) {
                    if (next !is Closed) {
                        throw UnexpectedStateException(0)
                    }
                    // In a do-while, continue jumps to the condition with next equal to current,
                    // so the flow is left unchanged and the loop only repeats if another thread
                    // changed the state in between.
                    continue
                }
                val version = next.version
                if (newState.version <= version) {
                    continue
                }
            }
            next = newState
        } while (!flow.compareAndSet(current, next))
    }

    /**
     * Stores the loaded ad in the cache under its placement id; kind 17 treats it as a rewarded
     * ad, 20 as an interstitial, and any other kind as a rewarded interstitial.
     */
    override fun onAdLoaded() {
        when (kind) {
            17 -> {
                val request = value as AdRequest
                (request.cache as AdCache).loadedAds.put(
                    (request.config as AdConfig).placementId,
                    request.ad as RewardedAdHolder
                )
            }

            20 -> {
                val request = value as AdRequest
                (request.cache as AdCache).loadedAds.put(
                    (request.config as AdConfig).placementId,
                    request.ad as InterstitialAdHolder
                )
            }

            else -> {
                val request = value as AdRequest
                (request.cache as AdCache).loadedAds.put(
                    (request.config as AdConfig).placementId,
                    request.ad as RewardedInterstitialAdHolder
                )
            }
        }
    }

    /**
     * The RewardItem is ignored; kind 18 notifies the rewarded listener, and any other kind
     * notifies the rewarded-interstitial listener.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        when (kind) {
            18 -> (value as RewardedAdCallbacks).listener.onUserEarnedReward()
            else -> (value as RewardedInterstitialCallbacks).listener.onUserEarnedReward()
        }
    }

    /**
     * Removes the key only from the calling thread's map, and does nothing when that thread has no
     * map.
     */
    override fun remove(s: String) {
        val map = (value as MapThreadLocal).get() as MutableMap<String, Any?>?
        if (map != null) {
            map.remove(s)
        }
    }

    /**
     * Invokes the stored function and discards its result.
     */
    override fun run() {
        (value as () -> Any?).invoke()
    }
}
