/*
 * Routes callbacks and helper calls from many unrelated interfaces to a single untyped `delegate`
 * field, with an integer `kind` selecting behaviour where one method serves several roles. Each
 * constructor sets `kind` and fills `delegate` with the object that a group of methods later casts
 * it to: a preferences store, a map, a scope table, a type list, a continuation, a presenter, a
 * crash controller and so on. Every method reads `delegate` and casts it to the type it needs, so
 * a method only works on an instance whose `delegate` was built for it. A mismatch throws
 * `ClassCastException` at the first cast. `delegate` is the only mutable state, and
 * `setBreadcrumbReceiver` replaces it after construction.
 */
package app.dispatch2

import analytics.AnalyticsEventReceiver

import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import breadcrumbs.BreadcrumbSource

import cache.CacheKey

import collection.ScopeTable
import collection.SetBucket

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.facebook.B_2
import com.facebook.FacebookSdk
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.gson.internal.ObjectConstructor
import com.ironsource.mediationsdk.logger.IronSourceError
import com.smaato.sdk.core.errorreport.ErrorReporter
import com.smaato.sdk.core.log.LogDomain
import com.smaato.sdk.core.network.Call
import com.smaato.sdk.core.network.Callback
import com.smaato.sdk.core.network.Response
import com.unity3d.ironsourceads.InitListener

import compat.CompatDelegate
import compat.ToolbarBar

import constants.ClassLiteral

import crashlytics.BreadcrumbHandler
import crashlytics.CoreRunnable
import crashlytics.CrashlyticsController
import crashlytics.TaskContinuation
import crashlytics.TaskWaiter
import crashlytics.UncaughtExceptionTask

import encoding.JsonEncoderConfig
import encoding.JsonWriterContext

import errors.ResultException

import header.ArrayCollector
import header.HeaderKind
import header.HeaderReader

import http.ApiCall
import http.ApiCallback
import http.ApiResponse
import http.Invocation

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.CancellableContinuation

import listeners.FailureListener

import loading.FailureSink
import loading.LoadOperation

import mediation.InterstitialRenderer

import menu.MenuCallback
import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel

import naming.ClassRef
import naming.EntryName

import org.json.JSONException
import org.json.JSONObject

import proto.TypeProto
import proto.TypeTableProto

import reflection.ReflectionSupport

import schema.Descriptor

import settings.SettingsSource

import visitors.ArgumentVisitor
import visitors.ArrayArgumentVisitor

import widget.MenuItemHost
import widget.OverflowPresenter

class TypedDelegate: ApiCallback<Any?>,
                     AnalyticsEventReceiver,
                     BreadcrumbSource,
                     AdViewParentApi,
                     ObjectConstructor<Any>,
                     InitListener,
                     Callback,
                     ArgumentVisitor,
                     PresenterCallback,
                     MenuCallback,
                     BiddingTokenCallback,
                     PAGInterstitialAdInteractionListener,
                     MenuItemHost,
                     FailureListener {

    /**
     * Chooses the branch in `onMenuClosing`, `onSubMenuOpened`, `onError`, `construct` and
     * `toString`, and the initial `delegate` in the one-argument constructor.
     */
    @JvmField
    val kind: Int
    /**
     * Holds the single collaborator for this instance; its runtime type must match the cast in
     * whichever method is called.
     */
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 5 gets a private preferences store, 12 an insertion-ordered map, and 21 a
        // concurrent map, which is the shape `getCachedValue` expects. Any other kind gets an
        // empty `ScopeTable`, the shape the multimap helpers expect.
        when (kind) {
            5 -> {
                delegate = FacebookSdk.getApplicationContext()
                    .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
            }

            12 -> {
                this.delegate = linkedMapOf<Any, Any>()
            }

            21 -> {
                this.delegate = ConcurrentHashMap<Any, Any>(16)
            }

            else -> {
                delegate = ScopeTable<Any?, Any?>()
            }
        }
    }

    /**
     * The flag is ignored; the instance starts with no delegate, so it relies on a later
     * `setBreadcrumbReceiver` call or on methods that don't touch `delegate`.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
        this.delegate = null
    }

    constructor(context: Context, applicationId: String?) {
        this.kind = 7
        delegate = com.facebook.appevents.k(context, applicationId)
    }

    constructor(context: Context) {
        this.kind = 7
        delegate = com.facebook.appevents.k(context, null)
    }

    /**
     * Builds the type list that `getTypeAt` indexes, marking a suffix of types as nullable when
     * the table says so.
     */
    constructor(typeTable: TypeTableProto) {
        this.kind = 19
        var types: List<TypeProto> = typeTable.typeList
        // Without bit 1 set, the list is stored as given and `firstNullable` is never read.
        if ((typeTable.bitField and 1) == 1) {
            val firstNullable: Int = typeTable.firstNullable
            val arrayList = ArrayList<TypeProto>(types.size)
            var position = 0
            for (element in types) {
                val nextPosition = position + 1
                var type: TypeProto = element
                // types from the first nullable index on are rebuilt as nullable
                if (position >= firstNullable) {
                    val builder = TypeProto.builderFrom(type)
                    builder.bitField = builder.bitField or 2
                    builder.nullable = true

                    type = builder.buildPartial()
                    // A partially built type that fails its initialization check aborts the whole
                    // constructor with `ResultException`.
                    if (!type.isInitialized()) {
                        throw ResultException()
                    }
                }
                arrayList.add(type)
                position = nextPosition
            }
            types = arrayList
        }
        delegate = types
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Has no effect until `setBreadcrumbReceiver` has stored a handler; with a null delegate the
     * event is dropped silently.
     */
    override fun recordAnalyticsEvent(bundle: Bundle, eventName: String) {
        val handler = this.delegate as BreadcrumbHandler?
        if (handler != null) {
            try {
                val eventJson: String = buildEventJson(bundle, eventName)
                // The event JSON is prefixed with "$A$:" and submitted on the common worker,
                // stamped with the milliseconds since the core's start time.
                val breadcrumb = "\$A\$:$eventJson"
                val core = handler.core
                val elapsed = System.currentTimeMillis() - core.startTime
                core.workers.commonWorker.submit(CoreRunnable(core, elapsed, breadcrumb, 0))
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun onAdClicked() {
        if ((delegate as InterstitialRenderer).adCallback != null) {
            (delegate as InterstitialRenderer).adCallback!!.reportAdClicked()
        }
	}

    override fun onAdDismissed() {
        if ((delegate as InterstitialRenderer).adCallback != null) {
            (delegate as InterstitialRenderer).adCallback!!.onAdClosed()
        }
    }

    /**
     * Each time the ad is shown, the callback gets the open notification first and then an
     * impression report.
     */
    override fun onAdShowed() {
        if ((delegate as InterstitialRenderer).adCallback != null) {
            (delegate as InterstitialRenderer).adCallback!!.onAdOpened()
            (delegate as InterstitialRenderer).adCallback!!.reportAdImpression()
        }
    }

    override fun onReset() {

    }

	/**
	 * Passes the token through unchanged, including null.
	 */
	override fun onBiddingTokenCollected(token: String?) {
        (delegate as SignalCallbacks).onSuccess(token)
    }

    override fun onInitFailed(error: IronSourceError) {
        (delegate as InitializationCompleteCallback).onInitializationFailed(error.errorMessage)
    }

    /**
     * The static adapter flag is set before the callback is told, so code reacting to success
     * already sees the flag as true.
     */
    override fun onInitSuccess() {
        IronSourceMediationAdapter.b.set(true)
        (delegate as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * Kind 16 hands the menu to the compat delegate. Other kinds first close the whole root menu
     * of a sub-menu, then forward the close to the presenter's callback if it has one.
     */
    override fun onMenuClosing(menu: MenuModel?, closeAll: Boolean) {
        when (kind) {
            16 -> (delegate as CompatDelegate).closeActionMenu(menu)
            else -> {
                if (menu is SubMenuModel) {
                    (menu as SubMenuModel).parentMenu.rootMenu().close(false)
                }
                ((delegate as OverflowPresenter).callback)?.onMenuClosing(menu, closeAll)
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        return false
    }

    /**
     * Kind 16 forwards to the window callback and always reports true. Other kinds return false
     * for the presenter's own menu or when no callback is set; otherwise they return the
     * callback's answer.
     */
    override fun onSubMenuOpened(menu: MenuModel?): Boolean {
        when (kind) {
            16 -> {
                val callback = (delegate as CompatDelegate).window.callback
                callback?.onMenuOpened(108, menu)
                return true
            }
            else -> {
                val presenter = delegate as OverflowPresenter
                var opened = false
                if (menu !== presenter.menu) {
                    // the sub-menu's item is read but not used
                    (menu as SubMenuModel).item
                    val callback: PresenterCallback? = presenter.callback
                    if (callback != null) {
                        opened = callback.onSubMenuOpened(menu)
                    }
                }
                return opened
            }
        }
    }

    /**
     * Only the names "d1" and "d2" get a collector, tagged 0 and 1 respectively; any other name
     * returns null, so its array argument is not collected.
     */
    override fun createChildProvider(name: EntryName): ArrayArgumentVisitor? {
        val key = name.asString()
        if ("d1" == key) {
            return ArrayCollector(this, 0)
        } else {
            return if ("d2" == key) {
                return ArrayCollector(this, 1)
            } else {
                null
            }
        }
    }

    override fun findSubMenu(classRef: ClassRef?, name: EntryName?): ArgumentVisitor? {
        return null
    }

    override fun onRouteChanged(name: EntryName, classRef: ClassRef, entryName: EntryName?) {

    }

    /**
     * Copies recognised header options into the `HeaderReader` delegate. A value of the wrong
     * type, or an empty string for "xs", leaves the field untouched.
     */
    override fun setOption(name: EntryName, value: Any?) {
        val key = name.asString()
        if ("k" == key) {
            if (value is Int) {
                // An id with no entry in `byId` is stored as `UNKNOWN` rather than null.
                val headerKind = HeaderKind.byId[value]
                (delegate as HeaderReader).kind =
                    headerKind ?: HeaderKind.UNKNOWN
            }
        } else {
            if ("mv" == key) {
                if (value is IntArray) {
                    (delegate as HeaderReader).metadataVersion = value as IntArray?
                }
            } else {
                if ("xs" == key) {
                    if (value is String && value.isNotEmpty()) {
                        (delegate as HeaderReader).extraString = value
                    }
                } else {
                    if ("xi" == key) {
                        if (value is Int) {
                            (delegate as HeaderReader).extraInt = value as Int?
                        }
                    } else {
                        if ("pn" == key && value is String && value.isNotEmpty()) {
                            // the package name is accepted but not stored
                            delegate as HeaderReader
                        }
                    }
                }
            }
        }
    }

    override fun onEventSet(name: EntryName, value: ClassLiteral) {

    }

    /**
     * Kind 27 keeps only the first error: later errors are ignored once `failed` is set. The
     * listener is told only while the operation's status is not finished. Every other kind
     * forwards each error to the `FailureSink` delegate.
     */
    override fun onError(error: Exception) {
        when (kind) {
            27 -> {
                val operation: LoadOperation = delegate as LoadOperation
                val alreadyFailed: Boolean = operation.failed
                if (!alreadyFailed) {
                    operation.failed = true
                    operation.failure = error
                    if (!operation.status.isFinished()) {
                        val listener: FailureListener? = operation.failureListener
                        listener?.onError(error)
                    }
                }
            }
            else -> {
                (delegate as FailureSink).reportFailure(error)
            }
        }
    }

    /**
     * Acts as a toggle. A showing menu is closed; otherwise the menu is opened only if the window
     * callback agrees to prepare panel 0 first.
     */
    override fun openPanel(menu: MenuModel?) {
        val toolbarBar: ToolbarBar = delegate as ToolbarBar
        if (toolbarBar.toolbar.toolbarView.isMenuShowing()){
            toolbarBar.windowCallback.onPanelClosed(108, menu)
        } else {
            val callback = toolbarBar.windowCallback
            if (callback.onPreparePanel(0, null, menu)) {
                callback.onMenuOpened(108, menu)
            }
        }
    }

    /**
     * Replaces whatever `delegate` held, so this instance then serves `recordAnalyticsEvent` and
     * no longer serves methods that cast to other types.
     */
    override fun setBreadcrumbReceiver(handler: BreadcrumbHandler) {
        delegate = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Holding the controller's monitor serialises concurrent uncaught exceptions, so each one is
     * queued and awaited before the next starts.
     */
    fun onUncaughtException(settings: SettingsSource, thread: Thread, throwable: Throwable) {
        val controller = delegate as CrashlyticsController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + throwable + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.workers.commonWorker
            val exceptionTask = UncaughtExceptionTask(controller, currentTimeMillis, throwable, thread, settings)
            // Chains the task onto the worker's tail under its lock, so it runs after all work
            // already queued. The new tail is what the caller waits on.
            val pending = synchronized(worker.lock) {
                worker.tail = worker.tail.continueWithTask(worker.executor, TaskContinuation(exceptionTask, 3))
                worker.tail
            }
            try {
                // Blocks the crashing thread until the chained task finishes. A timeout or any
                // other failure is only logged, so this method never rethrows.
                TaskWaiter.await(pending)
            } catch (e2: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e2: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2)
            }
        }
    }

    /**
     * Stores a single value directly and switches to a `SetBucket` once a key has two distinct
     * values. Example: adding "a" then "b" under key k leaves a bucket {a, b}; adding the same
     * instance again leaves the entry as it was.
     */
    fun addToMultiMap(key: Any?, value: Any?) {
        val table = delegate as ScopeTable<Any?, Any?>
        val index = table.findInsertIndex(key)
        val absent: Boolean = index < 0
        // `findInsertIndex` returns a non-negative index for a present key and an inverted slot
        // for an absent one.
        val existing: Any? = if (absent) null else table.values[index]
        var newValue = value
        if (existing != null) {
            if (existing is SetBucket<*>) {
                (existing as SetBucket<Any?>).add(newValue)
                newValue = existing
            } else if (existing !== newValue) {
                val bucket = SetBucket<Any?>()
                bucket.add(existing)
                bucket.add(newValue)
                newValue = bucket
            } else {
                newValue = existing
            }
        }
        if (absent) {
            // Example: a return of -4 inverts to slot 3, where the new key and value are written
            // directly.
            val slot = index.inv()
            table.keys[slot] = key
            table.values[slot] = newValue
            return
        }
        table.values[index] = newValue
    }

    /**
     * Encodes the object with the delegate's encoders and null-value setting. An `IOException` is
     * swallowed, and the method returns whatever text was written before it.
     */
    fun serializeToString(obj: Any?): String {
        val stringWriter = StringWriter()
        try {
            val config = (delegate as JsonEncoderConfig)
            val context = JsonWriterContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues)
            context.add(obj)
            // The context is closed before its writer is flushed, so trailing output reaches the
            // `StringWriter` before it is read.
            context.close()
            context.jsonWriter.flush()
        } catch (_: IOException) {
        }
        return stringWriter.toString()
    }

    /**
     * Reads from the list built by the `TypeTableProto` constructor; an out-of-range index throws.
     */
    fun getTypeAt(i: Int): TypeProto {
        return (delegate as List<TypeProto>)[i]
    }

    /**
     * Performs a two-level lookup, first by descriptor and then by key, and returns null when
     * either level is missing.
     */
    fun getCachedValue(descriptor: Descriptor, key: CacheKey): Any? {
        val map = (delegate as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any?, Any?>?
        val obj = map?.get(key)
        return obj ?: null
    }

    /**
     * Walks the maps in list order and adds the value of each map that contains the class key,
     * including a null value mapped to that key.
     */
    fun getAllValues(cls: Class<*>): LinkedList<Any?> {
        val linkedList: LinkedList<Any?> = LinkedList<Any?>()
        for (map in (delegate as LinkedList<Map<Any?, Any?>>)) {
            if (map.containsKey(cls)) {
                linkedList.add(map[cls])
            }
        }
        return linkedList
    }

    /**
     * Forwards the bundle only when `B_2.c()` returns true; otherwise the call does nothing.
     */
    fun logFacebookEvent(bundle: Bundle?, appOpenAdLoadCallback: String?) {
        if (B_2.c()) {
            (delegate as com.facebook.appevents.k).f(bundle, appOpenAdLoadCallback)
        }
    }

    /**
     * Kind 8 treats `delegate` as a `Class` and wraps any failure in a `RuntimeException` with
     * advice. Every other kind treats it as a no-argument `Constructor`.
     */
    override fun construct(): Any {
        when (kind) {
            8 -> {
                val cls = delegate as Class<*>
                try {
                    return com.google.gson.internal.w_2.a.a(cls)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of ".plus(cls).plus(". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."), e as Throwable?
                    )
                }
            } else -> {
                val method = delegate as Constructor<*>
                try {
                    return method.newInstance()
                } catch (e1: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '".plus(ReflectionSupport.describeConstructor(method)).plus("' with no args"), e1)
                } catch (e2: InvocationTargetException) {
                    // Wraps the constructor's own thrown cause rather than the reflection wrapper,
                    // so the caller sees the real error.
                    throw RuntimeException("Failed to invoke constructor '".plus(ReflectionSupport.describeConstructor(method)).plus("' with no args"), e2.cause)
                } catch (e3: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3)
                }
            }
        }
    }

    /**
     * Returns true only if something was removed. A bucket emptied by the removal takes its key
     * with it, and a single value is removed only when it equals the argument.
     */
    fun removeFromMultiMap(key: Any?, value: Any?): Boolean {
        val table = delegate as ScopeTable<Any?, Any?>
        val existing = table.lookup(key) ?: return false
        if (existing is SetBucket<*>) {
            val removed = (existing as SetBucket<Any?>).remove(value)
            // Covers a missing value (returns false) and a bucket that still holds other values
            // (returns true while keeping the key).
            if (!removed || !existing.isEmpty()) {
                return removed
            }
            table.remove(key)
            return true
        } else if (existing == value) {
            table.remove(key)
            return true
        } else {
            return false
        }
    }

    /**
     * Scans every occupied slot of the table's metadata groups. It removes the value from buckets
     * and drops entries whose bucket becomes empty or whose single value is the same instance.
     */
    fun removeValueFromAll(value: Any?) {
        val table = delegate as ScopeTable<Any?, Any?>
        val metadata = table.metadata
        // With fewer than two metadata words, `lastGroup` is negative and nothing is scanned.
        val lastGroup = metadata.size - 2
        if (lastGroup >= 0) {
            var groupIndex = 0
            while (true) {
                val group = metadata[groupIndex]
                val shifted = group.inv() shl 7
                var slots = group
                // only groups holding at least one full slot are scanned
                if ((shifted and group and -9187201950435737472L) != -9187201950435737472L) {
                    // Earlier groups scan all 8 slots, while the last group scans 7. For example,
                    // `groupIndex` 0 with `lastGroup` 2 gives `(-2).inv() ushr 31` = 0, so 8
                    // slots; when `groupIndex` equals `lastGroup`, `(0).inv() ushr 31` = 1, so 7
                    // slots.
                    val slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // A slot's metadata byte below 128 marks it occupied; `slots` is shifted
                        // by 8 bits after each slot to bring the next byte down.
                        if ((slots and 255L) < 128L) {
                            val index = (groupIndex shl 3) + slot
                            val stored = table.values[index]
                            val emptied: Boolean = if (stored is SetBucket<*>) {
                                val bucket = stored as SetBucket<Any?>
                                bucket.remove(value)
                                bucket.isEmpty()
                            } else {
                                stored === value
                            }
                            if (emptied) {
                                table.removeValueAt(index)
                            }
                        }
                        slots = slots shr 8
                    }
                    // Scanning fewer than 8 slots means the last group has just been handled, so
                    // the method ends here.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (groupIndex == lastGroup) {
                    return
                }
                groupIndex++
            }
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(delegate as AdView, configuration)
    }

    /**
     * Resumes the suspended caller with the transport failure as the thrown exception.
     */
    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        val result = Result.failure<Any?>(t)
        (delegate as CancellableContinuation<Any?>)
            .resumeWith(result)
    }

    /**
     * A successful status with a body resumes with that body. A successful status with a null body
     * resumes with a `KotlinNullPointerException` naming the declaring class and method. Any other
     * status resumes with a `ResultException` carrying the response.
     */
    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        val isSuccessful = response.rawResponse.isSuccessful
        val continuation = delegate as CancellableContinuation<Any?>
        if (isSuccessful) {
            val body = response.body
            if (body == null) {
                // Requires the request to carry an `Invocation` tag; without one, `!!` throws here
                // instead of resuming the continuation.
                val invocation = call.request().tag(Invocation::class.java)!!
                val method = invocation.method
                val declaringClass = method.declaringClass
                val sb = StringBuilder("Response from ")
                sb.append(declaringClass.name)
                sb.append('.')
                sb.append(method.name)
                sb.append(" was null but response body type was declared as non-null")
                val nullPointerException =
                    KotlinNullPointerException(sb.toString())
                continuation.resumeWith(Result.failure(nullPointerException))
                return
            }
            continuation.resumeWith(Result.success(body))
            return
        }

        continuation.resumeWith(Result.failure(ResultException(response)))
    }

    override fun onFailure(call: Call, e: Exception) {
        (delegate as ErrorReporter).logger.error(LogDomain.UNIFIED_BIDDING, "Error report request failed: %s", e)
    }

    /**
     * Any code from 200 to 299 is logged at debug level as accepted; every other code is logged as
     * an error with its value.
     */
    override fun onResponse(call: Call, response: Response) {
        val responseCode: Int = response.responseCode()
        if (responseCode in 200..299) {
            (delegate as ErrorReporter).logger.debug(LogDomain.UNIFIED_BIDDING, "Error report request has been accepted by server")
        } else {
            (delegate as ErrorReporter).logger.error(
                LogDomain.UNIFIED_BIDDING,
                "Error report request has not been accepted, response code: %d",
                responseCode)
        }
    }

    /**
     * Only kind 29 prints its component name, in short form; other kinds use the default object
     * string.
     */
    override fun toString(): String {
        return when (kind) {
            29 -> {
                val componentName = delegate as ComponentName
                "ProviderMetadata{ componentName=".plus(componentName.flattenToShortString()).plus(" }")
            } else -> {
                super.toString()
            }
        }
    }

    companion object {
        /**
         * Produces an object with "name" and "parameters" keys. For example, eventName "open" with
         * bundle {id=5} gives {"name":"open","parameters":{"id":5}}. A value JSON cannot hold
         * throws `JSONException`, which the caller catches.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(bundle: Bundle, eventName: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", eventName)
            event.put("parameters", parameters)
            return event.toString()
        }
    }

}
