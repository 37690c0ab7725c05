/*
 * Wraps one subject object behind many unrelated callback and factory interfaces, so one instance
 * can act in whichever role its constructor chose. Each constructor stores an ownerType and a
 * subject. Every override that does real work casts subject to the one type it needs, so calling a
 * method meant for a different role throws ClassCastException. The roles include building
 * reflection property and function objects from descriptors, streaming a preload response into a
 * file, turning parsed escape-sequence parameters into cursor and color calls, forwarding web
 * messages, reading session settings from manifest metadata, and relaying media, profile-install
 * and user callbacks. The Output methods store nothing and return this, so chained builder calls
 * leave the wrapper unchanged.
 */
package app.holder

import adapters.Adapter
import analytics.QonversionHandler
import android.content.ClipData
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.EditText
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.u_2
import annotations.Annotations
import binding.Binder
import boundary.BoundaryCasts
import buffers.Sink
import buffers.Writer
import callables.PeerCreator
import callbacks.Callbacks
import capture.CodecConfig
import player.samsung.Listener
import coil.memory.MemoryCache
import com.bytedance.sdk.component.LD.Lxb.IeN
import com.bytedance.sdk.component.LD.Lxb.LD_2
import com.bytedance.sdk.component.LD.Lxb.VVE
import com.bytedance.sdk.component.LD.Lxb.lk
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import com.smaato.sdk.core.remoteconfig.publisher.b_2
import compat.HandlerFactory
import converters.StringChoiceConverter
import core.UnitValue
import coroutines.ContinuationHandle
import descriptors.AnnotationDescriptor
import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import descriptors.DeclarationOwner
import descriptors.EnumEntryDescriptor
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptors.Output
import descriptors.PropertyDescriptor
import descriptors.ScriptDescriptor
import descriptors.TypeParameterDescriptor
import descriptors.TypeVisitor
import descriptors.ValueParameterDescriptor
import descriptors.Visibility
import functions.BuiltFunction
import gestures.DragScope
import helpers.SharedHolder
import imagecache.BitmapStore
import imagecache.Cache
import imagecache.CacheEntry
import impl.GetterDescriptor
import impl.ReceiverParameter
import impl.SetterDescriptor
import impl.TypeAliasDescriptor
import keyinput.KeyCodes
import keymapping.MappedKeys
import keymapping.OnCreateCallback
import app.crashlytics.LogUtil
import logtags.AppLogger
import mapping.ClassMapper
import mediation.NativeAdMapper
import names.Name
import observers.Observer
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import preload.VideoPreloader
import profiles.Callback
import protocol.MessageType
import providers.Provider
import reflection.FunctionImpl
import reflection.MutableProperty0
import reflection.MutableProperty1
import reflection.MutableProperty2
import reflection.Property0
import reflection.Property1
import reflection.Property2
import reflection.PropertyContainer
import reflection.ReflectionError
import reporting.DebugLogger
import sessions.Receiver
import sockets.Closeable2
import sockets.MessageListener
import tasks.CancellableTask
import time.TimeSpan
import time.TimeUnitKind
import timeutil.Durations
import types.KotlinType
import anim.MotionSpec
import anim.Vectors
import webfeatures.Features
import webfeatures.ReplyProxy
import webmessage.WebMessageData
import webmessage.WebMessageHandler
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Date
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher

/**
 * ownerType is fixed at construction and is read again only by toString. subject is mutable and is
 * the object every working override casts to its expected type, so each constructor must be paired
 * with the interface role the caller will use.
 */
class MultiRoleWrapper private constructor(
    val ownerType: Int,
    var subject: Any?
) :
    Solver,
    Callback,
    Cache,
    Output,
    Callbacks,
    QonversionUserCallback,
    TypeVisitor,
    Observer,
    Adapter,
    OnCreateCallback,
    lk,
    Binder,
    Provider,
    WebMessageListenerBoundaryInterface,
    MessageListener,
    Closeable2,
    Receiver,
    MediaViewListener {

    companion object {

        /**
         * Reads this app's own manifest meta-data. An application without a meta-data bundle gives
         * Bundle.EMPTY, so the session getters see missing keys and return null instead of
         * failing. If the package cannot be found, getApplicationInfo throws
         * NameNotFoundException, which propagates out of the Context constructor.
         */
        private fun metaDataOf(ctx: Context): Bundle {
            return ctx.packageManager.getApplicationInfo(
                ctx.packageName, PackageManager.GET_META_DATA
            ).metaData ?: Bundle.EMPTY
        }

        /**
         * Chooses the default subject for the type-only constructor. 10 gives a zeroed
         * AtomicInteger, 20 gives no subject, 22 gives a handler on the main looper, and 28 gives
         * a SparseArray with initial capacity 10. Any other type gets a u_2 built with (1, false)
         * and its c set to 10.
         */
        private fun initialTarget(type: Int): Any? = when (type) {
            10 -> AtomicInteger(0)
            20 -> null
            22 -> HandlerFactory.create(Looper.getMainLooper())
            28 -> SparseArray<Any>(10)
            else -> u_2(1, false).apply { c = 10 }
        }

        @JvmStatic
        fun nextNonNullInt(iterator: Iterator<Any?>): Int {
            // Skips null elements and returns the first non-null one cast to Int. Running out of
            // elements throws IllegalArgumentException. Because it advances the caller's iterator,
            // the SGR loop in applyCommand resumes after the last element taken here. Example:
            // [null, 5, 7] returns 5 and leaves 7 next.
            while (iterator.hasNext()) {
                iterator.next()?.let { return it as Int }
            }
            throw IllegalArgumentException()
        }

        @JvmStatic
        fun firstInt(list: ArrayList<Any?>): Int {
            // Requires a non-empty list whose first element is a boxed Int. A null first element
            // fails the class check too, so unlike intArgOrDefault there is no default. Example:
            // [3, 'x'] returns 3, while [] or [null] throws IllegalArgumentException.
            if (list.size <= 0) {
                throw IllegalArgumentException()
            }
            if (list[0]?.javaClass != Int::class.javaObjectType) {
                throw IllegalArgumentException()
            }
            return list[0] as Int
        }

        @JvmStatic
        fun intArgOrDefault(list: ArrayList<Any?>, index: Int, defaultValue: Int): Int {
            // A missing index or a null element gives defaultValue. A non-Int element throws
            // IllegalArgumentException.
            if (list.size <= index) return defaultValue
            val v = list[index]
            // Example: for [null, 4] with default 1, index 0 returns 1, index 1 returns 4, and
            // index 2 returns 1 because the list has only two elements.
            return if (v == null) defaultValue else (v as? Int ?: throw IllegalArgumentException())
        }
    }

    /**
     * The same number sets both ownerType and the initial subject, which comes from initialTarget.
     */
    constructor(type: Int) : this(type, initialTarget(type))

    /**
     * Reflection role: ownerType 8, with the container that createProperty and createFunction pass
     * to every object they build.
     */
    constructor(container: PropertyContainer) : this(8, container)

    /**
     * Takes its arguments in the opposite order to the primary constructor and stores target
     * unchanged, even when it is null.
     */
    constructor(target: Any?, type: Int) : this(type, target)

    /**
     * Session-settings role: ownerType 18, with the meta-data bundle that getSamplingRate,
     * getSessionRestartTimeout and getSessionsEnabled read.
     */
    constructor(context: Context) : this(18, metaDataOf(context))

    constructor(editText: EditText) : this(17, null) {
        // The primary constructor first stores null. This body then passes editText and a message
        // to m_2.l, and only afterwards sets subject to a SharedHolder of the EditText.
        com.facebook.appevents.m_2.l(editText, "editText cannot be null")
        subject = SharedHolder(editText)
    }

    /**
     * ContentInfo role: ownerType 1. It is the only type toString formats specially. kind,
     * getContentInfo, getClip2 and getFlags2 all read this object.
     */
    constructor(info: ContentInfo) : this(1, info)

    override fun kind(): Int = (subject as ContentInfo).source

    override fun createProperty(descriptor: PropertyDescriptor, data: Any?): Any? {
        val container = subject as PropertyContainer
        // n counts only the non-null receivers among dispatch and extension, so it is 0, 1 or 2.
        // isVar then chooses between the mutable and read-only class. Example: a var member
        // extension has both receivers, giving MutableProperty2. A top-level val has neither,
        // giving Property0.
        val n = listOfNotNull(descriptor.dispatchReceiverParameter, descriptor.extensionReceiverParameter).count()
        if (descriptor.isVar) {
            return when (n) {
                0 -> MutableProperty0(container, descriptor)
                1 -> MutableProperty1(container, descriptor)
                2 -> MutableProperty2(container, descriptor)
                else -> throw ReflectionError("Unsupported property: $descriptor")
            }
        } else {
            return when (n) {
                0 -> Property0(container, descriptor)
                1 -> Property1(container, descriptor)
                2 -> Property2(container, descriptor)
                else -> throw ReflectionError("Unsupported property: $descriptor")
            }
        }
    }

    /**
     * Constructor descriptors go through createFunction, so they become FunctionImpl objects on
     * the same container.
     */
    override fun createTypeAlias(descriptor: ConstructorDescriptor, data: Any?): Any? = createFunction(descriptor, data)

    override fun createClassAnnotation(ann: ClassDescriptor, ctx: Any?): Any? = null

    /**
     * Each Output method in this class returns this without storing its argument. Annotations,
     * visibility, owner, names, types and nullability changes are therefore dropped, and chained
     * calls keep working on the same wrapper.
     */
    override fun withAnnotations(additionalAnnotations: Annotations): Output = this

    override fun makeNullable(): Output = this

    override fun createTypeParameter(annotation: TypeParameterDescriptor, ctx: Any?): Any? = null

    override fun handleBinaryMessage(type: Sink, chunk: Writer) {
        // subject must be a b_2 whose d is a Listener. The frame decoding below treats the first
        // two bytes as a short length. chunk.size is reduced by 2 by hand after reading it. That
        // many name bytes are then copied into a separate Writer, and whatever remains in chunk is
        // the payload.
        val publisher = subject as b_2
        (publisher.d as Listener).heartbeat.javaClass
        // The shared static lastMessageTime is updated before decoding, so a frame counts as
        // activity even when its dispatch later fails.
        Listener.lastMessageTime = Date().time
        val listener = publisher.d as Listener
        val code = chunk.view(2).getShort()
        chunk.size -= 2
        val nameBuffer = Writer()
        chunk.copyTo(nameBuffer, code.toLong())
        // The name buffer copies chunk's byte order so readString decodes the name the same way as
        // the rest of the frame.
        nameBuffer.order = chunk.order
        val msg = MessageType.fromName(nameBuffer.readString(null))
        // amount is read after the name copy, and exactly that many bytes are drained into temp as
        // the payload passed to dispatch.
        val amount = chunk.size
        val temp = ByteArray(amount)
        chunk.readFully(amount.toLong(), temp)
        // Only exceptions from dispatch are caught and logged under the Channel tag. A failure
        // while decoding above propagates to the caller.
        try {
            listener.dispatch(null, msg, temp)
        } catch (e: Exception) {
            Log.e("Channel", "handleBinaryMessage error: ${e.message}")
        }
    }

    override fun onFailure(error: Exception) {
        // Tears the connection state down in a fixed order. First it shuts the heartbeat executor
        // down and clears its reference, then marks the heartbeat inactive, drops the connection,
        // and finally forgets the current request and every registered handler. shutdown lets
        // tasks already submitted finish but accepts no new ones.
        val listener = subject as Listener
        val heartbeat = listener.heartbeat
        val executor = heartbeat.executor as ScheduledExecutorService?
        if (executor != null) {
            executor.shutdown()
            heartbeat.executor = null
        }
        heartbeat.active = false
        listener.connection = null
        listener.connected = false
        val requests = listener.requests
        requests.current = null
        (requests.handlers as HashMap<*, *>).clear()
        // After a failure, closing always ends up false, whether or not a close was in progress.
        if (listener.closing) {
            listener.closing = false
        }
    }

    override fun makeDefinitelyNotNull(): Output = this

    override fun mapKeyToCode(keyEvent: KeyEvent): Int {
        // The modifier checks are ordered. Shift+Ctrl is tested before Ctrl alone, and Ctrl before
        // Shift and Alt, so a key with several modifiers uses only the first matching branch.
        // Example: Ctrl+Shift+Left gives 35 and Ctrl+Left gives 4. Ctrl+Alt+Backspace gives 22
        // because the Ctrl branch wins. Ctrl+Shift+H gives 0, since it is not retried in the Ctrl
        // branch.
        val code = when {
            keyEvent.isShiftPressed && keyEvent.isCtrlPressed -> when (KeyCodes.toKey(keyEvent.keyCode)) {
                MappedKeys.directionLeft -> 35
                MappedKeys.directionRight -> 36
                MappedKeys.directionUp -> 38
                MappedKeys.directionDown -> 37
                else -> 0
            }

            keyEvent.isCtrlPressed -> when (KeyCodes.toKey(keyEvent.keyCode)) {
                MappedKeys.directionLeft -> 4
                MappedKeys.directionRight -> 3
                MappedKeys.directionUp -> 6
                MappedKeys.directionDown -> 5
                MappedKeys.keyH -> 20
                MappedKeys.delete -> 23
                MappedKeys.backspace -> 22
                MappedKeys.backslash -> 43
                else -> 0
            }

            keyEvent.isShiftPressed -> when (KeyCodes.toKey(keyEvent.keyCode)) {
                MappedKeys.moveHome -> 41
                MappedKeys.moveEnd -> 42
                else -> 0
            }

            keyEvent.isAltPressed -> when (KeyCodes.toKey(keyEvent.keyCode)) {
                MappedKeys.backspace -> 24
                MappedKeys.delete -> 25
                else -> 0
            }

            else -> 0
        }
        // A 0 from the table means no mapping, so the event goes to the OnCreateCallback held in
        // subject.
        return if (code != 0) code else (subject as OnCreateCallback).mapKeyToCode(keyEvent)
    }

    override fun withVisibility(visibility: Visibility): Output = this

    override fun withOwner(owner: DeclarationOwner): Output = this

    override fun createAnnotation(descriptor: AnnotationDescriptor, parent: Any?): Any? = null

    /**
     * A network failure leaves the same state the response handler uses for a null or unsuccessful
     * response: success false and contentLength -1.
     */
    override fun Lxb(call: LD_2, e: IOException) {
        (subject as VideoPreloader).apply { success = false; contentLength = -1L }
    }

    override fun withTypeAnnotations(annotations: ReceiverParameter): Output = this

    /**
     * Every function-like descriptor routed here becomes a FunctionImpl bound to the container in
     * subject. That includes getters, setters and constructors.
     */
    override fun createFunction(descriptor: FunctionDescriptor, ctx: Any?): Any? {
        val container = subject as PropertyContainer
        return FunctionImpl(container, descriptor)
    }

    override fun withType(type: KotlinType): Output = this

    override fun withName(name: Name): Output = this

    override fun compute(
        scope: DragScope,
        start: Float,
        end: Float,
        callback: FlingCallback,
        continuation: FlingContinuation
    ): Any? {
        // Builds a two-component vector of 0 and end. It then passes that vector, start and the
        // MotionSpec held in subject to FlingAnimator.animate, and returns its result unchanged.
        val iNTENSE = Vectors.of(0.0f, end)
        val avgDragMagnitude = (subject as MotionSpec)
        return FlingAnimator.animate(scope, start, iNTENSE, avgDragMagnitude, callback, continuation)
    }

    /**
     * Getter and setter descriptors both go to createFunction, so accessors appear as FunctionImpl
     * objects rather than properties.
     */
    override fun createTypeParameterRef(descriptor: GetterDescriptor, parent: Any?): Any? = createFunction(descriptor, parent)

    override fun createTypeAliasRef(descriptor: SetterDescriptor, ctx: Any?): Any? = createFunction(descriptor, ctx)

    override fun createTypeAliasNode(descriptor: TypeAliasDescriptor?, annotation: Any?): Any? = null

    override fun mapEnumValue(index: Any?, newValue: Any?): Any? {
        // Converts through the delegate using positions rather than strings. The position of
        // newValue in choices, plus base.offset, is converted. A non-null Int result is mapped
        // back by subtracting the offset. Example: with choices [a, b, c], offset 1 and newValue
        // b, the delegate receives 2, and a result of 3 gives c. A null result gives null. A value
        // missing from choices has indexOf -1, so the delegate receives offset - 1.
        val value = newValue as String
        val data = subject as StringChoiceConverter
        val result = data.run {
            (base.delegate.convert(index, choices.indexOf(value) + base.offset) as Int?)
                ?.let { choices[it - base.offset] as String }
        }
        return result
    }

    override fun toNonNull(): Output = this

    @Throws(IOException::class)
    fun resetSgr() {}

    // Builds two tokens, each holding a counter byte and a random 30-byte secret encrypted with the given RSA key
    fun buildEncryptedTokens(publicKey: String?): ArrayList<Any?> {
        // The first byte of each token is taken from the subject's c, which is post-incremented.
        // Two calls to c++ per call therefore give consecutive bytes. With a subject from
        // initialTarget, c starts at 10, so the first call's tokens carry 10 and 11 and c is left
        // at 12.
        val keyGenerator = subject as u_2
        keyGenerator.apply {
            javaClass
            val key = try {
                // A null publicKey yields a null key without an exception. Text that fails to
                // decode or parse is logged and also becomes null. Either way the check below
                // throws, and the method returns an empty list, so callers must treat an empty
                // list as failure.
                publicKey?.let {
                    try {
                        Base64.decode(it, Base64.DEFAULT)?.let {
                            // X509EncodedKeySpec expects the DER SubjectPublicKeyInfo encoding, so
                            // the Base64 text must be a standard encoded public key.
                            X509EncodedKeySpec(it)
                        }?.let {
                            KeyFactory.getInstance("RSA").generatePublic(it)
                        } ?: throw Exception()
                    } catch (e: Exception) {
                        DebugLogger.logException(e)
                        null
                    }
                }
            } catch (e: Exception) {
                DebugLogger.logException(e)
                return ArrayList()
            }
            return try {
                if (key == null) throw Exception("Invalid public Key")
                ArrayList<Any?>().apply {
                    clear()
                    // Exactly two tokens are built per call. If a token's encoding fails, only
                    // that token's codecName or mimeType becomes null. If random generation fails,
                    // the exception is rethrown and both tokens are discarded.
                    for (i in 0..1) {
                        add(
                            CodecConfig().apply {
                                // A new SecureRandom instance is created for each token.
                                SecureRandom().run {
                                    csd0 = ByteArray(1).apply { this[0] = c++.toByte() }
                                    csd1 = ByteArray(30).let {
                                        try {
                                            // If SecureRandom fails, no tokens are built and the
                                            // result is an empty list.
                                            nextBytes(it)
                                        } catch (e: Exception) {
                                            DebugLogger.logException(e)
                                            throw e
                                        }
                                        // No secret byte is ever zero: zeros become 99.
                                        it.forEachIndexed { i, b ->
                                            if (b.toInt() == 0) it[i] = 99
                                        }
                                        it
                                    }
                                }
                                codecName = try {
                                    // Base64.DEFAULT output ends in a newline, so
                                    // codecName and mimeType both carry a trailing line break.
                                    Base64.encodeToString(csd0 ?: throw Exception("Invalid data"), Base64.DEFAULT)
                                } catch (e: Exception) {
                                    DebugLogger.logException(e)
                                    null
                                }
                                mimeType = try {
                                    (csd1 ?: throw Exception("Invalid data")).run {
                                        // OAEP with SHA-1 allows a message of at most the modulus
                                        // size minus 42 bytes. A 1024-bit key allows 86 bytes, so
                                        // the 30-byte secret fits. A 512-bit key allows only 22,
                                        // so doFinal throws and mimeType becomes null. The padding
                                        // is random, so encrypting the same secret twice gives
                                        // different ciphertexts.
                                        Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
                                            .apply {
                                                init(Cipher.ENCRYPT_MODE, key)
                                            }.let {
                                                Base64.encodeToString(it.doFinal(this), Base64.DEFAULT)
                                            }
                                    }
                                } catch (e: java.lang.Exception) {
                                    DebugLogger.logException(e)
                                    null
                                }
                            }
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                DebugLogger.logException(e)
                ArrayList()
            }
        }
    }

    override fun onStateChanged(state: Int) {}

    override fun onComplete(mediaView: MediaView) {
        (subject as NativeAdMapper).run {
            callback?.onVideoComplete()
        }
    }

    override fun onEnterFullscreen(mediaView: MediaView) {}

    override fun onExitFullscreen(mediaView: MediaView) {}

    override fun onFullscreenBackground(mediaView: MediaView) {}

    override fun onFullscreenForeground(mediaView: MediaView) {}

    override fun onPause(mediaView: MediaView) {}

    override fun onPlay(mediaView: MediaView) {}

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {}

    override fun onCancel() {
        (subject as CancellableTask).cancel()
    }

    override fun createReceiver(descriptor: ValueParameterDescriptor, parent: Any?): Any? = null

    override fun withArguments(arguments: List<*>): Output = this

    override fun withKind(kind: Int): Output = this

    override fun withCollection(collection: Modality): Output = this

    override fun withEnhancedNullability(): Output = this

    override fun getSamplingRate(): Double? {
        // containsKey is checked first because getDouble returns 0.0 for an absent key. Null
        // therefore means not configured, which cannot be confused with a configured rate of zero.
        // A value stored under this key with another type also makes getDouble return 0.0.
        with(subject as Bundle) {
            return if (containsKey("firebase_sessions_sampling_rate")) {
                getDouble("firebase_sessions_sampling_rate")
            } else {
                null
            }
        }
    }

    override fun getSessionRestartTimeout(): TimeSpan? {
        with(subject as Bundle) {
            // The stored integer is read as seconds. Example: 1800 becomes a span of 1800 seconds.
            // An absent key gives null rather than a zero timeout.
            return if (containsKey("firebase_sessions_sessions_restart_timeout")) {
                val timeoutValue = getInt("firebase_sessions_sessions_restart_timeout")
                Durations.of(timeoutValue, TimeUnitKind.SECONDS)
            } else {
                null
            }
        }
    }

    override fun getSessionsEnabled(): Boolean? {
        with(subject as Bundle) {
            // Null rather than getBoolean's false default marks an unset flag.
            return if (containsKey("firebase_sessions_enabled")) {
                getBoolean("firebase_sessions_enabled")
            } else {
                null
            }
        }
    }

    override fun Lxb(call: LD_2, response: IeN?) {
        // Handles a preload response. A null or unsuccessful response ends with success false and
        // contentLength -1. Otherwise contentLength is the body's Lxb() value plus offset, so it
        // is an end position in the file that both the flush test and the final size check compare
        // against.
        val preloader = subject as VideoPreloader
        if (response == null) {
            preloader.success = false
            preloader.contentLength = -1L
            return
        }
        var stream: InputStream? = null
        var body: VVE? = null
        try {
            preloader.success = response.ZU()
            if (!preloader.success) {
                preloader.success = false
                preloader.contentLength = -1L
                return
            }
            body = response.lc()
            if (preloader.success && body != null) {
                preloader.contentLength = body.Lxb() + preloader.offset
                stream = body.lk()
            }
            // Without a body stream the method returns early. The finally block still closes the
            // response and may report completion if the cache file already has the expected
            // length.
            if (stream == null) {
                return
            }
            // Bytes collect in one 8192-byte buffer. Each read asks only for the space left, so
            // buffered never exceeds 8192. position starts at offset and is the file position of
            // the next write.
            val buffer = ByteArray(8192)
            var position = preloader.offset
            var buffered = 0
            var total = 0L
            while (true) {
                val read = stream.read(buffer, buffered, 8192 - buffered)
                if (read == -1) {
                    break
                }
                buffered += read
                // total counts bytes received since offset. Example: with offset 0 and
                // contentLength 10000, the first block is written at 0 when total reaches 8192.
                // The remaining 1808 bytes are written at 8192 when total reaches 10000, the
                // expected length.
                total += read.toLong()
                // Write out whenever a full block is buffered or the expected content is complete
                val flush = total % 8192L == 0L || total == preloader.contentLength - preloader.offset
                preloader.tracker.STP()
                preloader.tracker.NXR()
                if (flush) {
                    // Each seek and write happens under preloader.lock, so it does not interleave
                    // with other users of the same RandomAccessFile who take that lock.
                    synchronized(preloader.lock) {
                        val file = preloader.randomAccessFile
                        val seekPosition = position.toInt()
                        preloader.tracker.STP()
                        try {
                            file.seek(seekPosition.toLong())
                            file.write(buffer, 0, buffered)
                        } catch (e: Throwable) {
                        }
                        position += buffered.toLong()
                        buffered = 0
                    }
                }
            }
            preloader.tracker.NXR()
        } catch (e: Throwable) {
            preloader.success = false
            preloader.contentLength = -1L
        } finally {
            // The streams and response are closed first. Completion is reported only when success
            // still holds and the cache file's length equals contentLength. Errors while closing
            // or notifying are ignored.
            try {
                stream?.close()
                body?.close()
                response.close()
                if (preloader.success && preloader.cacheFile.length() == preloader.contentLength) {
                    VideoPreloader.notifyComplete(preloader)
                }
            } catch (e: Throwable) {
            }
        }
    }

    override fun createTypeParameterRef2(ctx: ReceiverParameter, parent: Any?): Any? = null

    override fun withFlexibility(): Output = this

    override fun withoutAnnotations(): Output = this

    override fun withNullability(): Output = this

    @Throws(IOException::class)
    fun setForegroundColor16(col: Int, bright: Boolean) {
    }

    @Throws(IOException::class)
    fun setBackgroundColor16(col: Int, bright: Boolean) {
    }

    @Throws(IOException::class)
    fun setForeground256(col: Int) {
    }

    @Throws(IOException::class)
    fun setBackground256(col: Int) {
    }

    @Throws(IOException::class)
    fun setForegroundRgb(r: Int, g: Int, b: Int) {
    }

    @Throws(IOException::class)
    fun setBackgroundRgb(r: Int, g: Int, b: Int) {
    }

    @Throws(IOException::class)
    fun resetForeground() {
    }

    @Throws(IOException::class)
    fun clearScreen() {
    }

    @Throws(IOException::class)
    fun moveCursorUpLines(n: Int) {
    }

    @Throws(IOException::class)
    fun moveCursorForward(n: Int) {
    }

    @Throws(IOException::class)
    fun moveCursorDown(n: Int) {
    }

    @Throws(IOException::class)
    fun moveCursorBack(n: Int) {
    }

    @Throws(IOException::class)
    fun setCursorUp(n: Int) {
    }

    @Throws(IOException::class)
    fun scrollDown(n: Int) {
    }

    @Throws(IOException::class)
    fun scrollUp(n: Int) {
    }

    @Throws(IOException::class)
    fun writeNewlines(n: Int) {
        // Writes n line-feed bytes (10) to the OutputStream in subject, one write call per byte.
        // An n of zero or less writes nothing.
        for (i in 0 until n) {
            (subject as OutputStream).write(10)
        }
    }

    @Throws(IOException::class)
    fun writeSpaces(n: Int) {
        // Works like writeNewlines but writes space bytes (32).
        for (i in 0 until n) {
            (subject as OutputStream).write(32)
        }
    }

    @Throws(IOException::class)
    fun eraseLine(n: Int) {
    }

    @Throws(IOException::class)
    fun setCursorColumn(n: Int) {
    }

    @Throws(IOException::class)
    fun setCursorPosition(row: Int, n: Int) {
    }

    @Throws(IOException::class)
    fun saveCursor() {
    }

    @Throws(IOException::class)
    fun restoreCursor() {
    }

    @Throws(IOException::class)
    fun saveCursorPosition(n: Int) {
    }

    fun setTitle(str: String?) {
    }

    fun checkCharArgs(list: ArrayList<Any?>): Boolean {
        // Returns true only when the first element is an Int and a second element exists and is a
        // non-null Char. Otherwise firstInt, the index lookup or the cast throws, and the
        // exception reaches the caller.
        firstInt(list)
        list[1] as Char
        return true
    }

    // Dispatches an escape command by its final character; returns false when its parameters are invalid
    @Throws(IOException::class)
    fun applyCommand(parameters: ArrayList<Any?>, command: Int): Boolean {
        var result = false
        // Most count commands read their value with intArgOrDefault, so an omitted or null first
        // parameter means 1. 74 and 75 default to 0 instead, and 71 requires an explicit Int
        // through firstInt. Example: 65 with [] calls moveCursorForward(1). 72 with [null, 3]
        // calls setCursorPosition(1, 3). Only IllegalArgumentException is turned into false.
        when (command) {
            65 -> try {
                moveCursorForward(intArgOrDefault(parameters, 0, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            66 -> try {
                moveCursorDown(intArgOrDefault(parameters, 0, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            67 -> try {
                writeSpaces(intArgOrDefault(parameters, 0, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            68 -> try {
                scrollDown(intArgOrDefault(parameters, 0, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            69 -> try {
                writeNewlines(intArgOrDefault(parameters, 0, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            70 -> try {
                eraseLine(intArgOrDefault(parameters, 0, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            71 -> try {
                setCursorColumn(firstInt(parameters))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            72, 102 -> try {
                setCursorPosition(intArgOrDefault(parameters, 0, 1), intArgOrDefault(parameters, 1, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            74 -> try {
                saveCursorPosition(intArgOrDefault(parameters, 0, 0))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            75 -> try {
                scrollUp(intArgOrDefault(parameters, 0, 0))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            76 -> try {
                moveCursorUpLines(intArgOrDefault(parameters, 0, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            77 -> try {
                moveCursorBack(intArgOrDefault(parameters, 0, 1))
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            83 -> try {
                intArgOrDefault(parameters, 0, 1)
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            84 -> try {
                intArgOrDefault(parameters, 0, 1)
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            109 -> try {
                // Every parameter is checked before any action, so a non-Int parameter fails the
                // command before a color call is made. This check also keeps the casts in
                // nextNonNullInt from failing. Nulls are skipped in both passes.
                for (parameter in parameters) {
                    if (parameter != null && parameter.javaClass != Int::class.javaObjectType) {
                        throw java.lang.IllegalArgumentException()
                    }
                }
                var i = 0
                val iterator: Iterator<Any?> = parameters.listIterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    next?.let {
                        // i counts the non-null codes taken by this loop. Extra color arguments
                        // consumed by nextNonNullInt are not counted, but the 38 or 48 they follow
                        // is.
                        i++
                        val currentNumber = it as Int
                        // Example: 31 sets normal foreground color 1, 94 sets bright foreground
                        // color 4, and 42 sets normal background color 2.
                        if (currentNumber in 30..37) {
                            setForegroundColor16(currentNumber - 30, false)
                        } else if (currentNumber in 40..47) {
                            setBackgroundColor16(currentNumber - 40, false)
                        } else if (currentNumber in 90..97) {
                            setForegroundColor16(currentNumber - 90, true)
                        } else if (currentNumber in 100..107) {
                            setBackgroundColor16(currentNumber - 100, true)
                        } else if (currentNumber == 38 || currentNumber == 48) {
                            // 38 and 48 take further values from the same iterator. Mode 2 takes
                            // three channels and mode 5 takes one palette index, each required to
                            // be in 0..255. Any other mode fails the whole command. Example: [38,
                            // 2, 255, 128, 0] calls setForegroundRgb(255, 128, 0), and [48, 5,
                            // 300] fails the range check. A trailing 38 is ignored, but one
                            // followed only by nulls fails in nextNonNullInt.
                            if (iterator.hasNext()) {
                                val mode = nextNonNullInt(iterator)
                                if (mode == 2) {
                                    val red = nextNonNullInt(iterator)
                                    val green = nextNonNullInt(iterator)
                                    val blue = nextNonNullInt(iterator)
                                    if (!(0..255).contains(red) || !(0..255).contains(
                                            green
                                        ) || !(0..255).contains(
                                            blue
                                        )
                                    ) {
                                        throw java.lang.IllegalArgumentException()
                                    }
                                    if (currentNumber == 38) {
                                        setForegroundRgb(red, green, blue)
                                    } else {
                                        setBackgroundRgb(red, green, blue)
                                    }
                                } else {
                                    if (mode != 5) {
                                        throw java.lang.IllegalArgumentException()
                                    }
                                    val color = nextNonNullInt(iterator)
                                    if (!(0..255).contains(color)) {
                                        throw java.lang.IllegalArgumentException()
                                    }
                                    if (currentNumber == 38) {
                                        setForeground256(color)
                                    } else {
                                        setBackground256(color)
                                    }
                                }
                            }
                        } else if (currentNumber == 0) {
                            resetSgr()
                        } else if (currentNumber == 39) {
                            resetForeground()
                        } else if (currentNumber == 49) {
                            clearScreen()
                        } else {
                            // Any other number, such as 1 or 4, is passed to setCursorUp
                            // unchanged.
                            setCursorUp(currentNumber)
                        }
                    }
                }
                // An empty list, or one holding only nulls, counts as code 0 and resets.
                if (i == 0) {
                    resetSgr()
                }
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            115 -> try {
                saveCursor()
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            117 -> try {
                restoreCursor()
                result = true
            } catch (e: java.lang.IllegalArgumentException) {
                result = false
            }

            else -> result = if (command in 97..122) {
                true
            } else command in 65..90
        }
        return result
    }

    fun setTitleFromArgs(parameters: ArrayList<Any?>): Boolean {
        // Requires an Int first parameter and an element at index 1, which may be null. A missing
        // or non-String second element throws an exception that is not caught here, and so does a
        // bad first parameter. Modes 0 and 2 set the title. Every other mode is accepted without
        // change. The result is true unless setTitle throws IllegalArgumentException.
        val mode = firstInt(parameters)
        val p = parameters.get(1) as String?
        val value: String
        when (mode) {
            0 -> {
                try {
                    setTitle(p)
                    value = true.toString()
                } catch (e: java.lang.IllegalArgumentException) {
                    return false
                }
            }

            2 -> {
                try {
                    setTitle(p)
                    value = true.toString()
                } catch (e: java.lang.IllegalArgumentException) {
                    return false
                }
            }

            else -> value = true.toString()
        }
        return value.equals("true")
    }

    override fun reportInstallResult(resultCode: Int, resultData: Serializable?) {
        // A code without a name here, such as 9, is logged with an empty message.
        val resultCodeString = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with resultData attached as the cause, so for them
        // resultData must be a Throwable or null. Other codes are logged at debug level. Every
        // code is then stored on the receiver.
        if (resultCode in intArrayOf(6, 7, 8)) {
            Log.e("ProfileInstaller", resultCodeString, resultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCodeString)
        }
        (subject as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onError(error: QonversionError) {
        AppLogger.forest.tag("QonVersion")
        error.description
        LogUtil.debug()
    }

    override fun onSuccess(user: QUser) {
        // The identityId is stored on the handler's userId before that field is logged, so the
        // logged value is the new one.
        val str = user.identityId
        (subject as QonversionHandler).apply {
            userId = str
            AppLogger.forest.tag("QonVersion")
            LogUtil.info(userId)
        }
    }

    override fun toString(): String {
        // Only ownerType 1 gets the ContentInfoCompat text. Every other role falls back to the
        // default class-and-hash form.
        return when (ownerType) {
            1 -> "ContentInfoCompat{${(subject as ContentInfo)}}"
            else -> super.toString()
        }
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // Converts the boundary handles into library types before forwarding. Each message port is
        // wrapped in a SharedHolder(14, false). When the array-buffer feature is supported, the
        // payload is read as text for type 0 or as an array buffer for type 1. Otherwise the
        // legacy string data is used.
        val msg = BoundaryCasts.cast(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface
        val ports = msg.ports.map {
            SharedHolder(14, false).apply {
                delegate = BoundaryCasts.cast(
                    WebMessagePortBoundaryInterface::class.java,
                    it
                ) as WebMessagePortBoundaryInterface
            }
        }
        val message2: WebMessageData? =
            if (Features.arrayBuffer.isSupported()) {
                val payload = BoundaryCasts.cast(
                    WebMessagePayloadBoundaryInterface::class.java, msg.messagePayload
                ) as WebMessagePayloadBoundaryInterface
                when (payload.type) {
                    0 -> {
                        WebMessageData(payload.asString, ports.toTypedArray())
                    }

                    1 -> {
                        WebMessageData(payload.asArrayBuffer, ports.toTypedArray())
                    }

                    else -> null
                }
            } else {
                WebMessageData(msg.data, ports.toTypedArray())
            }
        // Any other payload type yields no message, so the handler is not called and no reply
        // proxy is obtained.
        message2?.run {
            val replyBoundary = BoundaryCasts.cast(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            val replyProxy2 = replyBoundary.getOrCreatePeer(PeerCreator(replyBoundary, 1)) as ReplyProxy
            (subject as WebMessageHandler).onPostMessage(view, this, sourceOrigin, isMainFrame, replyProxy2)
        }
    }

    /**
     * These ContentInfo accessors require the ContentInfo constructor. With any other subject they
     * throw ClassCastException.
     */
    override fun getContentInfo(): ContentInfo = subject as ContentInfo

    /**
     * Reads the name of the same StringChoiceConverter that mapEnumValue uses.
     */
    override fun getName(): String = (subject as StringChoiceConverter).name

    override fun createTypeAliasNode2(node: ScriptDescriptor?, parent: Any?): Any? = null

    override fun createEnumEntry(node: EnumEntryDescriptor, ctx: Any?): Any? = null

    override fun getClip2(): ClipData = (subject as ContentInfo).clip

    override fun getFlags2(): Int = (subject as ContentInfo).flags

    /**
     * Returns UnitValue.VALUE at once without using continuation.
     */
    override fun getUnit(continuation: ContinuationHandle): Any? = UnitValue.VALUE

    /**
     * Returns the direct supertypes as original class descriptors. A supertype whose declaration
     * is absent, or is not a class, is dropped. Each remaining class is passed to
     * ClassMapper.mapToJava and kept as it is when the mapper returns null.
     */
    override fun getSupertypesOf(proto: Any?): Iterable<*> =
        (proto as ClassDescriptor)
            .typeConstructor
            .supertypes
            .mapNotNull { supertype ->
                supertype.constructor
                    .declarationDescriptor
                    ?.original
                    ?.takeIf { it is ClassDescriptor }
                    ?.run { this as ClassDescriptor }
                    ?.let { (subject as ClassMapper).mapToJava(it) ?: it }
            }

    /**
     * Returns the subject itself as the descriptor, so every call yields the same object.
     */
    override fun build(): FunctionDescriptor = subject as BuiltFunction

    override fun getSupportedFeatures(): Array<String> =
        arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )

    /**
     * Returns null for every key, so reads through this wrapper miss even after putBitmap has
     * stored an entry in the BitmapStore.
     */
    override fun getCachedValue(key: MemoryCache.Key): CacheEntry? = null

    override fun createReceiverParameter(descriptor: ReceiverParameter, data: Any?): Any? = null

    override fun putBitmap(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>) {
        // The size given to the store is computed from the bitmap by m_2.A just before the put.
        val size = com.facebook.appevents.m_2.A(bitmap)
        (subject as BitmapStore).put(key, bitmap, extras, size)
    }
}
