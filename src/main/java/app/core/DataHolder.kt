package app.core

import android.content.Context
import android.content.pm.PackageManager
import app.dispatch3.SwitchHandler
import app.storage.SlotBuffer
import com.google.firebase.messaging.FirebaseMessaging
import com.smaato.sdk.core.remoteconfig.publisher.ValueNode
import player.samsung.Listener
import tasks.Task2
import keys.Buffer2
import metadata.Source
import subscription.Holder
import eventbus.Dispatcher
import errors.ErrorReporter
import paths.Item
import values.ValueEntry
import disk.cache.DiskCacheEntry
import disk.cache.Editor
import java.util.Arrays
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

class DataHolder {

    /**
     * Selects which constructor built this instance; source, cache, target and ready hold
     * different things for each kind, and each method casts them to the types its kind expects.
     */
    val kind: Int
    var source: Any? = null
    var cache: Any? = null
    var target: Any? = null
    var ready: Boolean = false

    constructor(messaging: FirebaseMessaging, holder: Holder) {
        kind = 0
        target = messaging
        source = holder
    }

    constructor(context: Context, opName: String, buffer: SlotBuffer, cancelable: Boolean) {
        kind = 2
        source = context
        cache = opName
        target = buffer
        ready = cancelable
    }

    constructor(listener: Listener) {
        kind = 3
        target = listener
        source = null
        cache = Task2(this, 7)
        ready = false
    }

    /**
     * Interruptible holders get an 8192-sized Buffer2 and others a 1024-sized one; the buffer
     * starts unmarked in an AtomicMarkableReference.
     */
    constructor(source: Source, interruptible: Boolean) {
        kind = 6
        target = source
        cache = AtomicReference<Any?>(null)
        ready = interruptible
        val buffer = if (interruptible) Buffer2(8192) else Buffer2(1024)
        this.source = AtomicMarkableReference<Any?>(buffer, false)
    }

    constructor(editor: Editor, entry: DiskCacheEntry) {
        kind = 7
        target = editor
        source = entry
        // One flag per dirty file; getItem sets the flag for the index it hands out, so only
        // indexes 0 and 1 are valid.
        cache = BooleanArray(2)
    }

    constructor(name: String) {
        kind = 1
        // The head node is a sentinel that toString skips: cache keeps the head, and target is the
        // tail that each add call moves forward.
        val head = ValueNode()
        cache = head
        target = head
        ready = false
        source = name
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 5 leaves the fields null with ready false, so hasValues returns false through
            // short-circuit before it would cast cache.
            5 -> ready = false
            else -> {
                source = Any()
                cache = ArrayList<Any?>()
                target = ArrayList<Any?>()
                ready = true
            }
        }
    }

    fun addEntry(key: String?, value: String) {
        // Appends a ValueEntry rather than a plain ValueNode, so toString prints it even when
        // ready is true and its value is null.
        val node: ValueNode = ValueEntry()
        (this.target as ValueNode).next = node
        this.target = node
        node.value = value
        node.name = key
    }

    fun getItem(index: Int): Item {
        // Locks on the editor so the closed check, the flag write and the file creation cannot
        // interleave with commit.
        synchronized(target as Editor) {
            // Throws IllegalStateException once commit has set ready.
            check(!ready) { "editor is closed" }
            (cache as BooleanArray)[index] = true
            val file = (source as DiskCacheEntry).dirtyFiles[index]
            val fileSystem = (target as Editor).fileSystem
            // Make sure the dirty file exists before handing it out
            if (!fileSystem.exists(file)) {
                // Opening a sink creates the file empty, and it is closed at once.
                ErrorReporter.closeQuietly(fileSystem.sink(file))
            }
            return file
        }
    }

    @Synchronized
    fun initialize() {
        // Runs its body at most once per holder, because ready is set at the end and the method is
        // synchronized.
        if (ready) return
        cache = loadAutoInitFlag()
        // A null flag means neither preferences nor manifest set it.
        if (cache == null) {
            val task = SwitchHandler(10)
            val dispatcher = source as Holder as Dispatcher
            dispatcher.subscribe(dispatcher.defaultExecutor, task)
        }
        ready = true
    }

    fun addObject(value: Any?, property: String?) {
        val node = ValueNode()
        (target as ValueNode).next = node
        target = node
        node.value = value
        node.name = property
    }

    fun addInt(value: Int, name: String?) {
        val stringValue = value.toString()
        addEntry(name, stringValue)
    }

    fun addLong(value: Long, characteristic: String?) {
        val stringValue = value.toString()
        addEntry(characteristic, stringValue)
    }

    /**
     * Checks the stored preference first, then the manifest meta-data read with GET_META_DATA
     * (128), and returns null if neither holds the key or the package lookup fails.
     */
    fun loadAutoInitFlag(): Boolean? {
        val prefs = (target as FirebaseMessaging).let { (target as FirebaseMessaging).firebaseApp }
        prefs.checkNotDeleted()
        val context = prefs.applicationContext
        val sharedPrefs = context.getSharedPreferences("com.google.firebase.messaging", 0)
        if (sharedPrefs.contains("auto_init")) {
            return sharedPrefs.getBoolean("auto_init", false)
        }
        try {
            val pm = context.packageManager
            if (pm != null) {
                val appInfo = pm.getApplicationInfo(context.packageName, 128)
                if (appInfo != null && appInfo.metaData != null &&
                    appInfo.metaData.containsKey("firebase_messaging_auto_init_enabled")
                ) {
                    return appInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // no-op
        }
        return null
    }

    fun addBoolean(flag: String?, value: Boolean) {
        val stringValue = value.toString()
        addEntry(flag, stringValue)
    }

    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        initialize()
        val cached = cache as Boolean?
        return cached ?: (target as FirebaseMessaging).let { (target as FirebaseMessaging).firebaseApp }.isDataCollectionDefaultEnabled()
    }

    fun commit(commitImmediately: Boolean) {
        synchronized(target as Editor) {
            check(!ready) { "editor is closed" }
            // Completes the edit only if this holder is still the entry's current editor, but it
            // is marked closed either way, so later getItem or commit calls throw.
            if ((source as DiskCacheEntry).currentEditor == this) {
                Editor.completeEdit(target as Editor, this, commitImmediately)
            }
            ready = true
        }
    }

    override fun toString(): String = when (kind) {
        1 -> {
            // When ready is true, plain nodes with null values are skipped; kind 1 starts with
            // ready false, so every node prints.
            val isList = ready
            val sb = StringBuilder(32).append(source as String?).append('{')
            var separator = ""
            // Starts after the sentinel head; e.g. name "Foo" with addInt(3, "a") then
            // addObject(null, "b") yields "Foo{a=3, b=null}".
            var node = (cache as ValueNode).next as ValueNode?
            while (node != null) {
                val value = node.value
                if (node is ValueEntry || value != null || !isList) {
                    sb.append(separator)
                    separator = ", "
                    val trimmedKey = node.name as String?
                    if (trimmedKey != null) {
                        sb.append(trimmedKey).append('=')
                    }
                    if (value != null && value::class.java.isArray) {
                        // Wrapping the value in a one-element array makes deepToString work for
                        // primitive and object arrays alike; e.g. intArrayOf(1, 2) gives "[[1,
                        // 2]]" and the outer brackets are cut to leave "[1, 2]".
                        val arrayTxt = Arrays.deepToString(arrayOf(value))
                        sb.append(arrayTxt, 1, arrayTxt.length - 1)
                    } else {
                        sb.append(value)
                    }
                }
                node = node.next as ValueNode?
            }
            sb.append('}').toString()
        }
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        fun hasValues(builder: DataHolder): Boolean =
            builder.ready && (builder.cache as List<*>).isNotEmpty()
    }
}
