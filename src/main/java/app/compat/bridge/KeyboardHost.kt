/*
 * Wraps one delegate object and acts in one of several unrelated roles, chosen by the constructor
 * that filled the type and delegate fields: keyboard shortcut mapping, content-info building,
 * WebView provider bridging, include lookup, notification-bundle reading, a Thrift status call, ad
 * and task callbacks, text selection and lock forwarding. Every instance method casts delegate to
 * the one type it needs, so only the methods matching the constructed role can be called; any
 * other cast fails at runtime. The notification helpers build on getString, which getBoolean,
 * getInteger, getJSONArray and getLocalizedString all call, with stripPrefix shortening keys for
 * log text. The companion object holds static schema creation and validation for a set of work
 * tables, plus a shared instance slot.
 */
package app.compat.bridge

import adcore.AdListener
import adcore.AdSlot
import ads.AdRegistry
import android.content.ClipData
import android.content.ClipDescription
import android.content.res.Resources
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import annotations.AnnotationIds
import app.discovery.Command
import app.discovery.DiscoveredPlayer
import app.transport.dispatch.AdHolder
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import compat.LegacyKeyboardController
import compat.PlatformContent
import content.ContentBuilder
import content.ContentInfoHelper
import content.ContentPayload
import content.KeyboardController
import emoji.EmojiLoader
import emojistate.LoadCallback
import thrift.exception.ApplicationException
import feedback.FeedbackTypes
import app.bridge.FontInfoHolder
import handlers.ActionHandler
import inputcontent.ClipUriPair
import interstitial.InterstitialAd
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.MissingFormatArgumentException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Lock
import keycodes.KeyCodes
import keys.KeyEventWrapper
import keys.KeyEvents
import keys.Keys
import kotlin.jvm.internal.A_2
import locking.Lockable
import metadata.ArgumentVisitor
import metadata.ClassAnnotationVisitor
import migration.ValidationResult
import names.QualifiedClassId
import nativeads.NativeAd
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import parsing.ParseContext
import pipes.PipeConnector
import player.PlayerClient
import player.thrift.PlayerException
import player.thrift.PlayerStatus
import protocol.MessageHeader
import protocol.SkipHelper
import ranges.TextRanges
import reflection.BoundaryProxy
import rewarded.RewardedAd
import rewarded.RewardedHolder
import runtime.StateFactory
import runtime.StatePolicies
import runtime.ValueState
import schema.ColumnSpec
import schema.ForeignKeySpec
import schema.IndexSpec
import schema.TableSchema
import selection.SelectionAdjustment
import selection.SelectionManager
import sources.SourceInfo
import sqlite.Database
import states.FixedState
import streams.Sink
import streams.Source
import substitution.IncludeContext
import substitution.IncludeResult
import template.IncludeResolver
import template.MissingInclude
import template.TemplateLoader
import template.TraceLog
import text.StringHelper
import text.TextValue
import textfield.EmptyCache
import textfield.KeyCommandMapper
import textfield.SelectionMode
import textfield.ShortcutKeys
import transport.Transport
import units.TextUnitTypes
import units.TextUnits
import webview.ProviderFactory

/**
 * One class implements every listener and bridge interface at once, so an override is only
 * meaningful when the delegate was set up for that role.
 */
public open class KeyboardHost : PipeConnector, ProviderFactory, ContentBuilder, Command, IncludeResolver, ClassAnnotationVisitor, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, KeyCommandMapper, AdListener, OnUserEarnedRewardListener, Lockable {
    // selects which of the roles below this instance plays
    @JvmField
    public val type: Int

    /**
     * Holds the role's backing object; methods read it through unchecked casts, so its runtime
     * class must match the methods that will be called.
     */
    @JvmField
    public var delegate: Any? = null

    /**
     * The flag is not stored and delegate stays null, so it must be assigned before any method
     * that casts it is called.
     */
    public constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    /**
     * Takes a ready-made delegate for roles with no dedicated constructor, such as ad holders for
     * onAdLoaded or a parse context for resolve.
     */
    public constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * Builds the delegate from the type code alone; codes other than 15, 16 and 26 get an empty
     * HashSet.
     */
    public constructor(type: Int) {
        this.type = type
        when (type) {
            // A count of one means the first of onSuccess, onFailure or onCanceled releases any
            // thread waiting on the latch; later calls find it already at zero.
            15 -> delegate = CountDownLatch(1)
            16 -> {
                val emptyCache = EmptyCache.instance
                delegate = emptyCache
            }
            // On API 28 and above the holder is built with 20, below that with 21.
            26 -> delegate = if (Build.VERSION.SDK_INT >= 28) FontInfoHolder(20) else FontInfoHolder(21)
            else -> delegate = HashSet<Any>()
        }
    }

    /**
     * Role 17 wraps the flag in an AtomicBoolean so it can be read and changed across threads.
     */
    public constructor(flag: Boolean) {
        type = 17
        delegate = AtomicBoolean(flag)
    }

    /**
     * Role 5 picks the keyboard controller by platform level: API 30 and above uses
     * KeyboardController with its view set explicitly, older levels use the legacy controller.
     */
    public constructor(view: View) {
        type = 5
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = KeyboardController(view, 2)
            controller.view = view
            delegate = controller
        } else {
            delegate = LegacyKeyboardController(view, 2)
        }
    }

    /**
     * Role 3 is what lock and unlock forward to.
     */
    public constructor(lock: Lock) {
        type = 3
        delegate = lock
    }

    /**
     * Role 10 backs the notification readers (getString and the helpers built on it, plus
     * analyticsBundle).
     */
    public constructor(bundle: Bundle) {
        type = 10
        // Copies the bundle, so later puts or removes on the caller's bundle are not seen here.
        delegate = Bundle(bundle)
    }

    /**
     * Role 7 chooses the holder for the content URI, description and optional link URI by API
     * level, with 25 as the dividing line.
     */
    public constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        type = 7
        if (Build.VERSION.SDK_INT >= 25) {
            delegate = ClipUriPair(contentUri, description, linkUri)
        } else {
            delegate = com.smaato.sdk.core.remoteconfig.publisher.b_2(contentUri, description, linkUri)
        }
    }

    /**
     * Role 4 keeps a ContentInfo builder that build, setLinkUri, setFlags and setExtras all work
     * on, so the setters must run before build.
     */
    public constructor(clip: ClipData, source: Int) {
        type = 4
        delegate = ContentInfoHelper.createBuilder(clip, source)
    }

    /**
     * The source argument is ignored; the delegate sink is attached to the given sink.
     */
    override fun connect(source: Source, sink: Sink) {
        sink.attach(delegate as Sink)
    }

    /**
     * Turns a key event into a command code, with 0 meaning no command; the delegate is an
     * ActionHandler that reports whether the shortcut modifier is held.
     */
    override fun map(event: KeyEvent): Int {
        val shortcutModifier = delegate as ActionHandler
        // When the modifier is held together with Shift, control skips the whole block and only Z
        // is recognised at the bottom.
        val withShortcut = shortcutModifier.invoke(KeyEventWrapper(event)) as Boolean
        if (!withShortcut || !event.isShiftPressed) {
            val withShortcutOnly = shortcutModifier.invoke(KeyEventWrapper(event)) as Boolean
            if (withShortcutOnly) {
                val key = KeyEvents.keyOf(event)
                // Modifier plus C or Insert gives 17, the same code the plain copy key gives
                // further down.
                if (Keys.same(key, ShortcutKeys.keyC) || Keys.same(key, ShortcutKeys.insert)) {
                    return 17
                }
                // Modifier plus V skips the inner checks and reaches the shared return of 18.
                if (!Keys.same(key, ShortcutKeys.keyV)) {
                    if (Keys.same(key, ShortcutKeys.keyX)) {
                        return 19
                    }
                    if (Keys.same(key, ShortcutKeys.keyA)) {
                        return 26
                    }
                    if (Keys.same(key, ShortcutKeys.keyY)) {
                        return 47
                    }
                    if (Keys.same(key, ShortcutKeys.keyZ)) {
                        return 46
                    }
                    return 0
                }
            } else {
                // Ctrl without the shortcut modifier maps to nothing, so no arrow or editing key
                // is read in that case.
                if (event.isCtrlPressed) {
                    return 0
                }
                // Shift plus a navigation key gives the selection-extending variant, for example
                // Shift+Left is 27 where plain Left is 1.
                if (event.isShiftPressed) {
                    val key = KeyCodes.toKey(event.keyCode)
                    if (Keys.same(key, ShortcutKeys.directionLeft)) {
                        return 27
                    }
                    if (Keys.same(key, ShortcutKeys.directionRight)) {
                        return 28
                    }
                    if (Keys.same(key, ShortcutKeys.directionUp)) {
                        return 29
                    }
                    if (Keys.same(key, ShortcutKeys.directionDown)) {
                        return 30
                    }
                    if (Keys.same(key, ShortcutKeys.pageUp)) {
                        return 31
                    }
                    if (Keys.same(key, ShortcutKeys.pageDown)) {
                        return 32
                    }
                    if (Keys.same(key, ShortcutKeys.moveHome)) {
                        return 39
                    }
                    if (Keys.same(key, ShortcutKeys.moveEnd)) {
                        return 40
                    }
                    // Shift+Insert is the only other Shift key accepted; it falls through to 18,
                    // the paste code.
                    if (!Keys.same(key, ShortcutKeys.insert)) {
                        return 0
                    }
                } else {
                    // Plain keys with no modifier; Enter gives 44 and Tab gives 45.
                    val key = KeyCodes.toKey(event.keyCode)
                    if (Keys.same(key, ShortcutKeys.directionLeft)) {
                        return 1
                    }
                    if (Keys.same(key, ShortcutKeys.directionRight)) {
                        return 2
                    }
                    if (Keys.same(key, ShortcutKeys.directionUp)) {
                        return 11
                    }
                    if (Keys.same(key, ShortcutKeys.directionDown)) {
                        return 12
                    }
                    if (Keys.same(key, ShortcutKeys.pageUp)) {
                        return 13
                    }
                    if (Keys.same(key, ShortcutKeys.pageDown)) {
                        return 14
                    }
                    if (Keys.same(key, ShortcutKeys.moveHome)) {
                        return 7
                    }
                    if (Keys.same(key, ShortcutKeys.moveEnd)) {
                        return 8
                    }
                    if (Keys.same(key, ShortcutKeys.enter)) {
                        return 44
                    }
                    if (Keys.same(key, ShortcutKeys.backspace)) {
                        return 20
                    }
                    if (Keys.same(key, ShortcutKeys.delete)) {
                        return 21
                    }
                    // The paste key skips these checks and also ends at 18, so modifier+V,
                    // Shift+Insert and paste share one code.
                    if (!Keys.same(key, ShortcutKeys.paste)) {
                        if (Keys.same(key, ShortcutKeys.cut)) {
                            return 19
                        }
                        if (Keys.same(key, ShortcutKeys.copy)) {
                            return 17
                        }
                        if (Keys.same(key, ShortcutKeys.tab)) {
                            return 45
                        }
                        return 0
                    }
                }
            }
            // Shared exit for every paste-like key reached above.
            return 18
        }
        // shortcut modifier together with shift
        if (!Keys.same(KeyCodes.toKey(event.keyCode), ShortcutKeys.keyZ)) {
            return 0
        }
        // So modifier+Shift+Z gives 47, the same code as modifier+Y.
        return 47
    }

    /**
     * Compares the class id with AnnotationIds.marker and updates the delegate only on a match.
     */
    override fun visitAnnotation(classId: QualifiedClassId, source: SourceInfo): ArgumentVisitor? {
        if (classId == AnnotationIds.marker) {
            (delegate as A_2).b = true
        }
        // Returning null means no argument visitor is supplied for any annotation.
        return null
    }

    /**
     * Role needs a WebViewProviderFactoryBoundaryInterface delegate; the feature list comes
     * straight from it.
     */
    override fun getSupportedFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Ends the builder started in the ClipData constructor and wraps the platform ContentInfo in a
     * ContentPayload.
     */
    override fun build(): ContentPayload {
        return ContentPayload(PlatformContent((delegate as ContentInfo.Builder).build()))
    }

    /**
     * A null URI is passed through to the helper unchanged.
     */
    override fun setLinkUri(uri: Uri?) {
        ContentInfoHelper.setLinkUri(delegate as ContentInfo.Builder, uri)
    }

    /**
     * The provider object created for the view is passed through BoundaryProxy.cast with the
     * boundary interface class before being returned under that type.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return BoundaryProxy.cast(WebViewProviderBoundaryInterface::class.java,
                (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)) as WebViewProviderBoundaryInterface
    }

    override fun visitEnd() {}

    /**
     * Looks up an include by name through the parse context's loader and returns a MissingInclude
     * result instead of throwing when nothing is found.
     */
    override fun resolve(name: String, context: IncludeContext): IncludeResult {
        val parseContext = delegate as ParseContext
        val traceEnabled = TraceLog.isEnabled()
        val loader = parseContext.loader as TemplateLoader?
        if (traceEnabled) {
            // Trace text is only built when tracing is on, so the string concatenation costs
            // nothing otherwise.
            TraceLog.trace("Looking for '" + name + "' relative to " + loader)
        }
        val found: IncludeResult?
        if (loader != null) {
            found = loader.find(name)
        } else {
            found = null
        }
        // Covers both a missing loader and a loader that has no match; for name "header" the
        // message is "include was not found: 'header'".
        if (found == null) {
            val message = StringHelper.concat("include was not found: '", name, "'")
            return MissingInclude(name, message, context)
        }
        return found
    }

    /**
     * The flags are applied to the same builder that build later finishes.
     */
    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(delegate as ContentInfo.Builder, flags)
    }

    /**
     * Same pattern as createWebView: the raw statics object is passed through BoundaryProxy.cast
     * before being returned.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryProxy.cast(StaticsBoundaryInterface::class.java,
                (delegate as WebViewProviderFactoryBoundaryInterface).getStatics()) as StaticsBoundaryInterface
    }

    /**
     * Also passed through BoundaryProxy.cast, so callers get the typed converter interface.
     */
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryProxy.cast(WebkitToCompatConverterBoundaryInterface::class.java,
                (delegate as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()) as WebkitToCompatConverterBoundaryInterface
    }

    /**
     * Role needs a Parcel delegate; writeByte and writeFloat append to it in call order.
     */
    public fun writeByte(value: Byte) {
        (delegate as Parcel).writeByte(value)
    }

    public fun writeFloat(value: Float) {
        (delegate as Parcel).writeFloat(value)
    }

    // writes the unit type as 0, 1 or 2, followed by the value when the type is set
    public fun writeTextUnit(unit: Long) {
        // The type part is read once here and again for the float decision below; both reads give
        // the same result.
        val unitType = TextUnits.type(unit)
        val unspecified = TextUnitTypes.isSame(unitType, 0L)
        var typeCode = 0
        if (!unspecified) {
            if (TextUnitTypes.isSame(unitType, 4294967296L)) {
                typeCode = 1
            } else if (TextUnitTypes.isSame(unitType, 8589934592L)) {
                typeCode = 2
            }
        }
        // The type byte always comes first, so a reader reads one byte and then a float only for a
        // non-zero code.
        writeByte(typeCode.toByte())
        // An unspecified unit writes a single 0 byte and no float.
        if (!TextUnitTypes.isSame(TextUnits.type(unit), 0L)) {
            writeFloat(TextUnits.value(unit))
        }
    }

    /**
     * True for "1" or any case of "true"; a missing key gives null, and parseBoolean returns false
     * for null.
     */
    public fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Performs one Thrift-style getStatus call over the client's output and input protocols and
     * turns the reply into a status through DiscoveredPlayer.toStatus.
     */
    override fun execute(client: PlayerClient): Any? {
        // The sequence id is incremented before the request is built, and the reply must carry
        // that same new value.
        val request = MessageHeader("getStatus", 1.toByte(), ++client.seqId)
        val output = client.output
        output.writeMessageBegin(request)
        output.writeStructBegin()
        output.writeFieldStop()
        output.writeStructEnd()
        output.writeMessageEnd()
        (output.transport as Transport).flush()
        val input = client.input
        val response = input.readMessageBegin()
        // Message type 3 marks an exception reply; the exception is read, the message is finished,
        // and the exception is thrown.
        if (response.type.toInt() == 3) {
            val error = ApplicationException.read(input)
            input.readMessageEnd()
            throw error
        }
        // A reply for an older or different request is rejected rather than read as this call's
        // result.
        if (response.seqId != client.seqId) {
            throw ApplicationException(4, "getStatus failed: out of sequence response")
        }
        input.readStructBegin()
        var status: PlayerStatus? = null
        var failure: PlayerException? = null
        // field 0 carries the status, field 1 the declared exception
        while (true) {
            // Each pass reads one field header; type 0 is the stop marker that ends the reply
            // struct.
            val field = input.readFieldBegin()
            val fieldType = field.type
            if (fieldType.toInt() == 0) {
                input.readStructEnd()
                input.readMessageEnd()
                // A status wins over a declared failure; when neither field arrived, the call
                // fails with "unknown result".
                if (status != null) {
                    return DiscoveredPlayer.toStatus(status)
                }
                if (failure != null) {
                    throw failure
                }
                throw ApplicationException(5, "getStatus failed: unknown result")
            }
            val fieldId = field.id
            // Field ids other than 0 and 1, and known ids with a type other than 12 (struct), are
            // skipped, so unexpected fields do not break parsing.
            if (fieldId.toInt() != 0) {
                if (fieldId.toInt() != 1) {
                    SkipHelper.skip(input, fieldType)
                } else if (fieldType.toInt() == 12) {
                    failure = PlayerException()
                    failure.read(input)
                } else {
                    SkipHelper.skip(input, fieldType)
                }
            } else if (fieldType.toInt() == 12) {
                status = PlayerStatus()
                status.read(input)
            } else {
                SkipHelper.skip(input, fieldType)
            }
            // Every field, read or skipped, must be closed before the next header is read.
            input.readFieldEnd()
        }
    }

    /**
     * Calls must be paired with unlock by the caller; no try/finally is applied here.
     */
    override fun lock() {
        (delegate as Lock).lock()
    }

    /**
     * Returns a state object holding whether emoji data is loaded.
     */
    public fun emojiLoadedState(): ValueState {
        val loader = EmojiLoader.get()
        val state: ValueState
        // 1 means the emoji data is already loaded
        if (loader.loadState() == 1) {
            state = FixedState(true)
        } else {
            // Starts at false with structural equality, so setting the same value again is not
            // seen as a change.
            val mutableState = StateFactory.createState(false, StatePolicies.structural)
            // The callback receives both the state and this host.
            loader.registerCallback(LoadCallback(mutableState, this))
            state = mutableState
        }
        return state
    }

    /**
     * Returns null for a missing or empty value and for text that is not an int, for example "12"
     * gives 12 and "abc" gives null after a warning.
     */
    public fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                // The key is shortened by stripPrefix for the log, so "gcm.n.ttl" shows as "ttl".
                Log.w("NotificationParams", "Couldn't parse value of " + stripPrefix(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Missing, empty or malformed JSON all give null; only a malformed value is logged.
     */
    public fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripPrefix(key) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * Stores the holder's ad in the registry's loadedAds under the slot id; the type code decides
     * which ad class the ad is cast to.
     */
    override fun onAdLoaded() {
        when (type) {
            // Type 18 expects an interstitial ad, type 20 a rewarded ad, and every other code a
            // native ad; a mismatch fails the cast.
            18 -> {
                val holder = delegate as AdHolder
                (holder.registry as AdRegistry).loadedAds.put((holder.slot as AdSlot).id, holder.ad as InterstitialAd)
                return
            }
            20 -> {
                val holder = delegate as AdHolder
                (holder.registry as AdRegistry).loadedAds.put((holder.slot as AdSlot).id, holder.ad as RewardedAd)
                return
            }
            else -> {
                val holder = delegate as AdHolder
                (holder.registry as AdRegistry).loadedAds.put((holder.slot as AdSlot).id, holder.ad as NativeAd)
                return
            }
        }
    }

    /**
     * All three task outcomes count down the same latch, so a waiter resumes whether the task
     * succeeded, failed or was cancelled.
     */
    override fun onCanceled() {
        (delegate as CountDownLatch).countDown()
    }

    override fun onFailure(e: Exception) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * The result value is ignored; only completion matters.
     */
    override fun onSuccess(result: Any?) {
        (delegate as CountDownLatch).countDown()
    }

    /**
     * The reward item is not passed on; the holder's listener is called with no arguments.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (delegate as RewardedHolder).listener.onUserEarnedReward()
    }

    /**
     * Resolves display text: a direct value wins, otherwise a string resource named by
     * "<key>_loc_key", formatted with "<key>_loc_args"; returns null when no text can be produced.
     */
    public fun getLocalizedString(packageName: String, resources: Resources, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        // For key "gcm.n.title" this reads "gcm.n.title_loc_key", which getString may also find in
        // its long form.
        val resourceKey = getString(key + "_loc_key")
        val empty = TextUtils.isEmpty(resourceKey)
        var localized: String? = null
        if (!empty) {
            val identifier = resources.getIdentifier(resourceKey, "string", packageName)
            // getIdentifier returns 0 for an unknown name, so this logs and leaves the result
            // null.
            if (identifier == 0) {
                Log.w("NotificationParams",
                        stripPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.")
            } else {
                // A missing or malformed args array means the resource is used without formatting.
                val array = getJSONArray(key + "_loc_args")
                val args: Array<String?>?
                if (array == null) {
                    args = null
                } else {
                    val length = array.length()
                    val values = arrayOfNulls<String>(length)
                    for (index in 0 until length) {
                        // optString turns non-string elements into text, so [3, "a"] becomes the
                        // format arguments "3" and "a".
                        values[index] = array.optString(index)
                    }
                    args = values
                }
                // No args array selects the plain getString(identifier) overload.
                if (args == null) {
                    localized = resources.getString(identifier)
                } else {
                    try {
                        // A format string needing more arguments than supplied throws
                        // MissingFormatArgumentException, which is logged and leaves the result
                        // null.
                        localized = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w("NotificationParams",
                                "Missing format argument for " + stripPrefix(key) + ": " + Arrays.toString(args)
                                + " Default value will be used.", e)
                    }
                }
            }
        }
        // Null here covers no direct value, no resource key, an unknown resource and a formatting
        // failure.
        return localized
    }

    // falls back to the long "gcm.notification." form of a "gcm.n." key
    public fun getString(key: String): String? {
        // Role needs a Bundle delegate.
        val bundle: BaseBundle = delegate as Bundle
        var lookupKey = key
        // The long form is only tried when the short key is absent; for "gcm.n.body" missing,
        // "gcm.notification.body" is used if present.
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val alternative: String
            if (!lookupKey.startsWith("gcm.n.")) {
                alternative = lookupKey
            } else {
                alternative = lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternative)) {
                lookupKey = alternative
            }
        }
        // When neither form is present this reads the original key, which returns null.
        return bundle.getString(lookupKey)
    }

    /**
     * Moves the selection end to the given position; returns false without changing anything when
     * selection is disabled, the text is empty, or no layout is available yet.
     */
    public fun extendSelection(position: Long, adjustment: SelectionAdjustment): Boolean {
        val manager = delegate as SelectionManager
        // An empty text leaves nothing to select, so the request is refused.
        if (manager.isEnabled() && manager.getTextValue().text.content.length != 0) {
            val state = manager.textFieldState
            if (state != null && state.layoutResult() != null) {
                // The begin side is not touched here; startSelection must have recorded
                // dragBeginPosition first.
                updateSelection(manager.getTextValue(), position, false, adjustment)
                return true
            }
        }
        return false
    }

    /**
     * A null bundle is passed through to the helper unchanged.
     */
    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(delegate as ContentInfo.Builder, bundle)
    }

    public fun release() {}

    /**
     * Begins a selection drag at the given position under the same guards as extendSelection, then
     * returns true.
     */
    public fun startSelection(position: Long, adjustment: SelectionAdjustment): Boolean {
        val manager = delegate as SelectionManager
        if (manager.isEnabled() && manager.getTextValue().text.content.length != 0) {
            val state = manager.textFieldState
            if (state != null && state.layoutResult() != null) {
                val haptics = manager.haptics
                if (haptics != null) {
                    haptics.perform(FeedbackTypes.selectionStart)
                }
                // This begin position is what the updateSelection call below reads back, so it
                // must be set first.
                manager.dragBeginPosition = position
                // -1 marks that no raw drag offset has been seen yet for this drag.
                manager.previousRawDragOffset = -1
                manager.setHandleVisibility(true)
                // isStartOfSelection true tells applySelection that this is the first point of a
                // new selection.
                updateSelection(manager.getTextValue(), manager.dragBeginPosition, true, adjustment)
                return true
            }
        }
        return false
    }

    /**
     * Must follow a matching lock call on the same delegate lock.
     */
    override fun unlock() {
        (delegate as Lock).unlock()
    }

    // keeps only the analytics keys and "from"
    public fun analyticsBundle(): Bundle {
        // Role needs the Bundle delegate set by the Bundle constructor.
        val source = delegate as Bundle
        // Removal happens on the copy while the loop walks the source key set, which avoids
        // changing the set being iterated.
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * Applies the position to the manager's selection and switches the handle state to Cursor when
     * the resulting range is empty, or to Selection otherwise.
     */
    public fun updateSelection(value: TextValue, position: Long, isStartOfSelection: Boolean, adjustment: SelectionAdjustment) {
        // For example, a start and end both at 5 form a collapsed range and give Cursor mode.
        val mode = if (TextRanges.isCollapsed(SelectionManager.applySelection(delegate as SelectionManager, value, position, isStartOfSelection, false, adjustment, false))) SelectionMode.Cursor else SelectionMode.Selection
        (delegate as SelectionManager).setHandleState(mode)
    }

    public companion object {
        /**
         * Volatile makes a value written on one thread visible to reads on others.
         */
        @Volatile
        @JvmField
        public var instance: KeyboardHost? = null

        /**
         * Creates the work tables and their indices, then records the identity hash row; IF NOT
         * EXISTS makes repeated calls leave existing tables as they are.
         */
        @JvmStatic
        public fun createTables(db: Database) {
            // Declaring a foreign key to WorkSpec before that table exists is accepted by SQLite,
            // which checks the reference only when rows change.
            db.execute("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execute("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execute("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execute("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.execute("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execute("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execute("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execute("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, overwriting any
            // earlier hash.
            db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * True only when the flag value is exactly "1" under either the short or the long key
         * form.
         */
        @JvmStatic
        public fun hasNotificationFlag(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e")
                    || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Checks each table against the shape that createTables builds, in the order Dependency,
         * WorkSpec, WorkTag, SystemIdInfo, WorkName, WorkProgress, Preference, and returns at the
         * first mismatch with a message showing expected and found schemas.
         */
        @JvmStatic
        public fun validateSchema(db: Database): ValidationResult {
            val dependencyColumns = HashMap<String, ColumnSpec>(2)
            // The first ColumnSpec number is the column's place in the primary key (0 when it is
            // not part of it), and the boolean is NOT NULL; Dependency's composite key gives 1 and
            // 2 here.
            dependencyColumns.put("work_spec_id", ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1))
            dependencyColumns.put("prerequisite_id", ColumnSpec(2, "prerequisite_id", "TEXT", null, true, 1))
            val dependencyForeignKeys = HashSet<ForeignKeySpec>(2)
            dependencyForeignKeys.add(ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id")))
            dependencyForeignKeys.add(ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"),
                    Arrays.asList("id")))
            val dependencyIndices = HashSet<IndexSpec>(2)
            dependencyIndices.add(IndexSpec("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false))
            dependencyIndices.add(IndexSpec("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id"), false))
            val dependencyExpected = TableSchema("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices)
            val dependencyFound = TableSchema.read(db, "Dependency")
            // Any difference in columns, foreign keys or indices between the expected and read
            // schemas fails validation for this table.
            if (dependencyExpected != dependencyFound) {
                return ValidationResult(1,
                        "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound, false)
            }
            val workSpecColumns = HashMap<String, ColumnSpec>(25)
            workSpecColumns.put("id", ColumnSpec(1, "id", "TEXT", null, true, 1))
            workSpecColumns.put("state", ColumnSpec(0, "state", "INTEGER", null, true, 1))
            workSpecColumns.put("worker_class_name", ColumnSpec(0, "worker_class_name", "TEXT", null, true, 1))
            workSpecColumns.put("input_merger_class_name", ColumnSpec(0, "input_merger_class_name", "TEXT", null, false, 1))
            workSpecColumns.put("input", ColumnSpec(0, "input", "BLOB", null, true, 1))
            workSpecColumns.put("output", ColumnSpec(0, "output", "BLOB", null, true, 1))
            workSpecColumns.put("initial_delay", ColumnSpec(0, "initial_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("interval_duration", ColumnSpec(0, "interval_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("flex_duration", ColumnSpec(0, "flex_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("run_attempt_count", ColumnSpec(0, "run_attempt_count", "INTEGER", null, true, 1))
            workSpecColumns.put("backoff_policy", ColumnSpec(0, "backoff_policy", "INTEGER", null, true, 1))
            workSpecColumns.put("backoff_delay_duration", ColumnSpec(0, "backoff_delay_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("period_start_time", ColumnSpec(0, "period_start_time", "INTEGER", null, true, 1))
            workSpecColumns.put("minimum_retention_duration", ColumnSpec(0, "minimum_retention_duration", "INTEGER", null, true, 1))
            workSpecColumns.put("schedule_requested_at", ColumnSpec(0, "schedule_requested_at", "INTEGER", null, true, 1))
            workSpecColumns.put("run_in_foreground", ColumnSpec(0, "run_in_foreground", "INTEGER", null, true, 1))
            workSpecColumns.put("out_of_quota_policy", ColumnSpec(0, "out_of_quota_policy", "INTEGER", null, true, 1))
            workSpecColumns.put("required_network_type", ColumnSpec(0, "required_network_type", "INTEGER", null, false, 1))
            workSpecColumns.put("requires_charging", ColumnSpec(0, "requires_charging", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_device_idle", ColumnSpec(0, "requires_device_idle", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_battery_not_low", ColumnSpec(0, "requires_battery_not_low", "INTEGER", null, true, 1))
            workSpecColumns.put("requires_storage_not_low", ColumnSpec(0, "requires_storage_not_low", "INTEGER", null, true, 1))
            workSpecColumns.put("trigger_content_update_delay",
                    ColumnSpec(0, "trigger_content_update_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("trigger_max_content_delay", ColumnSpec(0, "trigger_max_content_delay", "INTEGER", null, true, 1))
            workSpecColumns.put("content_uri_triggers", ColumnSpec(0, "content_uri_triggers", "BLOB", null, false, 1))
            val workSpecForeignKeys = HashSet<ForeignKeySpec>(0)
            val workSpecIndices = HashSet<IndexSpec>(2)
            workSpecIndices.add(IndexSpec("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"),
                    false))
            workSpecIndices.add(IndexSpec("index_WorkSpec_period_start_time", Arrays.asList("period_start_time"), false))
            val workSpecExpected = TableSchema("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices)
            val workSpecFound = TableSchema.read(db, "WorkSpec")
            if (workSpecExpected != workSpecFound) {
                return ValidationResult(1,
                        "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound, false)
            }
            val workTagColumns = HashMap<String, ColumnSpec>(2)
            workTagColumns.put("tag", ColumnSpec(1, "tag", "TEXT", null, true, 1))
            workTagColumns.put("work_spec_id", ColumnSpec(2, "work_spec_id", "TEXT", null, true, 1))
            val workTagForeignKeys = HashSet<ForeignKeySpec>(1)
            workTagForeignKeys.add(ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id")))
            val workTagIndices = HashSet<IndexSpec>(1)
            workTagIndices.add(IndexSpec("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false))
            val workTagExpected = TableSchema("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices)
            val workTagFound = TableSchema.read(db, "WorkTag")
            if (workTagExpected != workTagFound) {
                return ValidationResult(1, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound,
                        false)
            }
            val systemIdColumns = HashMap<String, ColumnSpec>(2)
            systemIdColumns.put("work_spec_id", ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1))
            systemIdColumns.put("system_id", ColumnSpec(0, "system_id", "INTEGER", null, true, 1))
            val systemIdForeignKeys = HashSet<ForeignKeySpec>(1)
            systemIdForeignKeys.add(ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id")))
            val systemIdIndices = HashSet<IndexSpec>(0)
            val systemIdExpected = TableSchema("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices)
            val systemIdFound = TableSchema.read(db, "SystemIdInfo")
            if (systemIdExpected != systemIdFound) {
                return ValidationResult(1,
                        "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdExpected + "\n Found:\n" + systemIdFound,
                        false)
            }
            val workNameColumns = HashMap<String, ColumnSpec>(2)
            workNameColumns.put("name", ColumnSpec(1, "name", "TEXT", null, true, 1))
            workNameColumns.put("work_spec_id", ColumnSpec(2, "work_spec_id", "TEXT", null, true, 1))
            val workNameForeignKeys = HashSet<ForeignKeySpec>(1)
            workNameForeignKeys.add(ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id")))
            val workNameIndices = HashSet<IndexSpec>(1)
            workNameIndices.add(IndexSpec("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false))
            val workNameExpected = TableSchema("WorkName", workNameColumns, workNameForeignKeys, workNameIndices)
            val workNameFound = TableSchema.read(db, "WorkName")
            if (workNameExpected != workNameFound) {
                return ValidationResult(1,
                        "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound, false)
            }
            val workProgressColumns = HashMap<String, ColumnSpec>(2)
            workProgressColumns.put("work_spec_id", ColumnSpec(1, "work_spec_id", "TEXT", null, true, 1))
            workProgressColumns.put("progress", ColumnSpec(0, "progress", "BLOB", null, true, 1))
            val workProgressForeignKeys = HashSet<ForeignKeySpec>(1)
            workProgressForeignKeys.add(ForeignKeySpec("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"),
                    Arrays.asList("id")))
            val workProgressIndices = HashSet<IndexSpec>(0)
            val workProgressExpected = TableSchema("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices)
            val workProgressFound = TableSchema.read(db, "WorkProgress")
            if (workProgressExpected != workProgressFound) {
                return ValidationResult(1,
                        "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound,
                        false)
            }
            val preferenceColumns = HashMap<String, ColumnSpec>(2)
            preferenceColumns.put("key", ColumnSpec(1, "key", "TEXT", null, true, 1))
            preferenceColumns.put("long_value", ColumnSpec(0, "long_value", "INTEGER", null, false, 1))
            val preferenceForeignKeys = HashSet<ForeignKeySpec>(0)
            val preferenceIndices = HashSet<IndexSpec>(0)
            val preferenceExpected = TableSchema("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices)
            val preferenceFound = TableSchema.read(db, "Preference")
            if (preferenceExpected != preferenceFound) {
                return ValidationResult(1,
                        "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound,
                        false)
            }
            // The success result carries no message; room_master_table is not checked.
            return ValidationResult(1, null, true)
        }

        @JvmStatic
        public fun stripPrefix(key: String): String {
            // 6 is the length of "gcm.n.", so "gcm.n.title" gives "title"; the long
            // "gcm.notification." form is returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}
