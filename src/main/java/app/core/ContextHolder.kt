/*
 * Keeps five untyped slots whose meaning depends on the constructor and the methods an instance is
 * used with, so each method casts the slots to the types it expects and fails with a cast error if
 * an instance built for another role reaches it. The companion drives discovery explorers found by
 * id in the platform core manager, completes a generic remote configuration with defaults,
 * restores a persisted operation queue from preferences, and gathers the paths of live cached
 * creatives. Instance methods cover device and service bookkeeping for discovery, pruning of video
 * cache directories, and an immutable context for resolving configuration substitutions built from
 * a memo map, a trace and a cycle set. Others compute bidi-aware caret positions over a text
 * Layout, forward annotation visits and multi-touch events, and split styled text into measured
 * paragraphs.
 */
package app.core

import android.content.SharedPreferences
import android.graphics.PointF
import android.text.Layout
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import app.adapter.Adapter
import app.common.ServiceAggregator
import app.common.TextLayoutMeasurer
import app.compare.FileComparator
import app.config.ConfigValue
import app.config.CycleException
import app.config.MapEntry
import app.config.MemoKey
import app.config.Path
import app.config.PersistentMap
import app.config.TraceLog
import substitution.ResolutionException
import app.config.options.ResolveOptions
import app.device.DeviceFoundDispatcher
import app.device.DeviceFoundRegistry
import app.device.DeviceLostDispatcher
import app.device.DeviceLostRegistry
import app.connectivity.PendingVerification
import app.device2.DeviceInfo
import app.device2.DiscoveryRecord
import app.discovery2.ServiceUpdate
import app.discovery2.DeviceRecord
import app.discovery2.DeviceRegistry
import app.discovery2.DiscoveryService
import app.discovery2.EndpointDiscoveryService
import app.discovery2.RegistrarService
import app.discovery2.ServiceAddedEvent
import app.discovery2.ServiceChange
import app.discovery2.ServiceGroup
import app.files.CacheFiles
import app.font.FontFamilyResolver
import app.geometry.PointUtils
import app.gesture.ZoomGesture
import app.holder.TaggedHolder
import app.metadata.constant.AnnotationValue
import app.metadata.constant.ClassLiteralValue
import app.metadata.descriptor.AnnotationDescriptor
import app.metadata.name.ClassId
import app.metadata.name.Name
import app.metadata.visitor.AnnotationArgumentCollector
import app.metadata.visitor.AnnotationArgumentVisitor
import app.metadata.visitor.AnnotationArrayArgumentVisitor
import platform.core.PlatformCoreManager
import app.remoteconfig.ConfigUrlsBuilder
import app.result.ResolveState
import app.text.AnnotatedText
import app.text.AnnotatedTextKt
import app.text.IntrinsicWidthInitializer
import app.text.Paragraph
import app.text.ParagraphStyle
import app.text.StringSpanModel
import app.text.TextIntrinsics
import app.text.TextStyle
import app.text.layout.BidiRun
import app.text.layout.LayoutHelpers
import text.style.FontStyleUtils
import app.touch.MultiTouchListener
import app.unit.Density
import app.util.Log2
import app.validation.ConnectivityValidator
import app.validator.Validator
import app.videocache.CleanupTask
import app.videocache.FileSnapshot
import app.videocache.brand.ImageCache
import app.videocache.brand.ImageCacheEntry
import app.videocache.preload.VideoCacheEntry
import com.smaato.sdk.core.BuildConfig
import com.smaato.sdk.core.remoteconfig.global.ConfigButtonDelays
import com.smaato.sdk.core.remoteconfig.global.ConfigButtonSizes
import com.smaato.sdk.core.remoteconfig.global.ConfigFeatures
import com.smaato.sdk.core.remoteconfig.global.ConfigProperties
import com.smaato.sdk.core.remoteconfig.global.ConfigUrls
import com.smaato.sdk.core.remoteconfig.global.GenericConfig
import java.io.File
import java.text.Bidi
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Shared holder whose five slots take a different meaning depending on the role
 * (and constructor) it is used with.
 */
class ContextHolder : CleanupTask, TextIntrinsics, MultiTouchListener, AnnotationArgumentVisitor {
    /**
     * First slot, whose type depends on the role: a URLs builder or an Int property, preferences
     * for the queue, the Layout for caret offsets, the delegate annotation visitor, the brand
     * video directory, the memo map of a resolution context, the registrar or endpoint service for
     * discovery, or the annotated text for paragraphs.
     */
    @JvmField
    var source: Any? = null

    /**
     * Second slot: the properties sub-builder or a Long property, the queue's preference key, the
     * ascending paragraph end offsets, the base cache directory, resolve options, the device
     * registry, an announcer's last info hash, the touch midpoint, the adapter list, the
     * placeholders, or the inner annotation visitor.
     */
    @JvmField
    var cache: Any? = null

    /**
     * Third slot: the features builder or a Double property, the queue separator, the
     * per-paragraph Bidi list, the reward directory, restrictToChild, the connectivity validator,
     * an announcer's service aggregator, the touch error listener, the argument collector, or the
     * lazy minimum intrinsic width.
     */
    @JvmField
    var config: Any? = null

    /**
     * Fourth slot: the sizes builder or a Long property, the queue deque, the per-paragraph
     * computed flags, the splash directory, the resolution trace, an announcer's name list, the
     * zoom gesture, the validator list, the argument name, or the lazy maximum intrinsic width.
     */
    @JvmField
    var stack: Any? = null

    /**
     * Fifth slot: the delays builder or an Int property, the executor, the reusable char buffer,
     * the default video directory, the cycle marker set, the nested announcer, an announcer's
     * monitor object, the third touch handler, the collected annotation descriptors, or the
     * paragraph list.
     */
    @JvmField
    var lock: Any? = null

    /**
     * Stores the slots in the given order; resolution contexts always pass memos, options,
     * restrictToChild, trace and cycle markers in this order, and withCachedResolution, resolve
     * and withRestrictToChild depend on it.
     */
    constructor(source: Any?, cache: Any?, config: Any?, stack: Any?, lock: Any?) {
        this.source = source
        this.cache = cache
        this.config = config
        this.stack = stack
        this.lock = lock
    }

    /**
     * Leaves every slot null; buildGenericConfig fills null builder slots itself and
     * loadOperationQueue assigns its slots after construction.
     */
    constructor() {}

    companion object {
        @JvmStatic
        fun findExplorers(name: String): HashSet<DiscoveryService> {
            val explorers = getExplorers()
            val hashSet = HashSet<DiscoveryService>(explorers.size * 2)
            for (explorer in explorers) {
                if (name == explorer.getName()) {
                    hashSet.add(explorer)
                }
            }
            return hashSet
        }

        @JvmStatic
        fun startSearch(list: List<String>?, flag: Boolean) {
            val explorerIds = list ?: getExplorerIds()
            val hashSet = HashSet<String>()
            for (value in explorerIds) {
                val findExplorer = findExplorer(value)
                if (findExplorer != null) {
                    try {
                        findExplorer.pause()
                    } catch (th: Throwable) {
                        Log2.logDebug(
                            "DiscoveryManager",
                            "Fail to search on explorer, explorer id=" + findExplorer.getChannelId(),
                            null
                        )
                        hashSet.add(findExplorer.getChannelId())
                    }
                } else {
                    hashSet.add(value)
                }
            }
            throwIfFailed(hashSet, "Start search")
        }

        @JvmStatic
        fun stopSearch(list: ArrayList<String>?) {
            val explorerIds = list ?: getExplorerIds()
            val hashSet = HashSet<String>()
            for (str in explorerIds) {
                val findExplorer = findExplorer(str)
                if (findExplorer != null) {
                    try {
                        findExplorer.refresh()
                    } catch (th: Throwable) {
                        Log2.logDebug(
                            "DiscoveryManager",
                            "Failed to mark discoverable for explorer, explore id=" + str,
                            th
                        )
                        hashSet.add(str)
                    }
                } else {
                    hashSet.add(str)
                }
            }
            throwIfFailed(hashSet, "Stop search")
        }

        @JvmStatic
        fun throwIfFailed(set: HashSet<String>, str: String) {
            if (!set.isEmpty()) {
                throw IllegalStateException(str + " failed on explorers, explorers ids=" + set)
            }
        }

        @JvmStatic
        fun buildGenericConfig(builder: ContextHolder): GenericConfig {
            var urlsBuilder = builder.source as ConfigUrlsBuilder?
            if (urlsBuilder == null) {
                urlsBuilder = ConfigUrlsBuilder()
            }
            builder.source = urlsBuilder
            val propertiesBuilder = builder.cache as ContextHolder?
            builder.cache = propertiesBuilder ?: ContextHolder()
            val featuresBuilder = builder.config as com.smaato.sdk.core.remoteconfig.global.f_2?
            builder.config = featuresBuilder ?: com.smaato.sdk.core.remoteconfig.global.f_2()
            val sizesBuilder = builder.stack as com.smaato.sdk.core.remoteconfig.global.d_2?
            builder.stack = sizesBuilder ?: com.smaato.sdk.core.remoteconfig.global.d_2()
            val delaysBuilder = builder.lock as com.smaato.sdk.core.remoteconfig.global.b_2?
            builder.lock = delaysBuilder ?: com.smaato.sdk.core.remoteconfig.global.b_2()

            // Each URL falls back to its build-time constant only while it is still null; a value
            // set earlier, even an empty string, is kept.
            urlsBuilder.apiUrl = (urlsBuilder.apiUrl as String?) ?: BuildConfig.SOMA_API_URL
            urlsBuilder.violationsAggregatorUrl =
                (urlsBuilder.violationsAggregatorUrl as String?) ?: BuildConfig.SOMA_VIOLATIONS_AGGREGATOR_URL
            urlsBuilder.ubUrl = (urlsBuilder.ubUrl as String?) ?: BuildConfig.SOMA_UB_URL
            urlsBuilder.publisherConfigurationUrl =
                (urlsBuilder.publisherConfigurationUrl as String?) ?: BuildConfig.PUBLISHER_CONFIGURATION_URL
            urlsBuilder.publisherConfigurationLogUrl =
                (urlsBuilder.publisherConfigurationLogUrl as String?) ?: BuildConfig.PUBLISHER_CONFIGURATION_LOG_URL
            urlsBuilder.eventLogUrl = (urlsBuilder.eventLogUrl as String?) ?: BuildConfig.EVENT_LOG_URL
            val configUrls = ConfigUrls(
                urlsBuilder.apiUrl as String?,
                urlsBuilder.violationsAggregatorUrl as String?,
                urlsBuilder.ubUrl as String?,
                urlsBuilder.publisherConfigurationUrl as String?,
                urlsBuilder.publisherConfigurationLogUrl as String?,
                urlsBuilder.eventLogUrl as String?,
                null
            )

            val properties = builder.cache as ContextHolder
            // Property defaults in slot order are 1440, 1200000, 0.01, 0 and 5; slots already set
            // keep their values, and a slot holding another boxed type fails the cast.
            properties.source = (properties.source as Int?) ?: 1440
            properties.cache = (properties.cache as Long?) ?: 1200000L
            properties.config = (properties.config as Double?) ?: 0.01
            properties.stack = (properties.stack as Long?) ?: 0L
            val lastProperty: Int = (properties.lock as Int?) ?: 5
            properties.lock = lastProperty
            val configProperties = ConfigProperties(
                properties.source as Int?,
                properties.cache as Long?,
                properties.config as Double?,
                properties.stack as Long?,
                lastProperty,
                null
            )

            val featureMap = (builder.config as com.smaato.sdk.core.remoteconfig.global.f_2).a
            // A missing feature map becomes a new empty map so ConfigFeatures never receives null.
            val features = ConfigFeatures(featureMap ?: HashMap<Any?, Any?>(), null)

            val sizes = builder.stack as com.smaato.sdk.core.remoteconfig.global.d_2
            val firstSize = sizes.a
            // Null or negative sizes fall back, the first to 20 and the second to 30; a stored -1
            // becomes 20 while a stored 0 is kept.
            if (firstSize == null || firstSize < 0) {
                sizes.a = 20
            }
            val secondSize = sizes.b
            if (secondSize == null || secondSize < 0) {
                sizes.b = 30
            }
            val firstButtonSize: Int = sizes.a
            val secondButtonSize: Int = sizes.b
            val configButtonSizes = ConfigButtonSizes(firstButtonSize, secondButtonSize, null)

            val delays = builder.lock as com.smaato.sdk.core.remoteconfig.global.b_2
            // Missing delay options default to (8, 5) for the first and (5, 3) for the second;
            // options already set are left untouched.
            if (delays.a == null) {
                delays.a = ConfigButtonDelays.DelayOptions(8, 5)
            }
            if (delays.b == null) {
                delays.b = ConfigButtonDelays.DelayOptions(5, 3)
            }
            val configButtonDelays = ConfigButtonDelays(delays.a, delays.b, null)
            return GenericConfig(configUrls, configProperties, features, configButtonSizes, configButtonDelays, null)
        }

        @JvmStatic
        fun markDiscoverable(list: List<String>, skipExisting: Boolean): HashSet<String> {
            val hashSet = HashSet<String>()
            for (value in list) {
                val findExplorer = findExplorer(value)
                if (findExplorer != null) {
                    if (!skipExisting) {
                        try {
                            findExplorer.start()
                        } catch (th: Throwable) {
                            Log2.logDebug(
                                "DiscoveryManager",
                                "Failed to mark discoverable for explorer, explore id=" + value,
                                th
                            )
                            hashSet.add(value)
                        }
                    } else {
                        continue
                    }
                } else {
                    hashSet.add(value)
                }
            }
            return hashSet
        }

        @JvmStatic
        fun loadOperationQueue(
            sharedPreferences: SharedPreferences,
            executor: ScheduledThreadPoolExecutor
        ): ContextHolder {
            // Slots become deque in stack, preferences in source, preference key in cache,
            // separator in config and executor in lock; the deque's own monitor guards the reload
            // so no other user of it sees a half-filled queue.
            val queue = ContextHolder()
            queue.stack = ArrayDeque<String>()
            queue.source = sharedPreferences
            queue.cache = "topic_operation_queue"
            queue.config = ","
            queue.lock = executor
            val items = queue.stack as ArrayDeque<String>
            synchronized(items) {
                (queue.stack as ArrayDeque<String>).clear()
                val compressedQueue = (queue.source as SharedPreferences).getString(queue.cache as String, "")
                // Only a non-empty stored string containing the separator is parsed, so a stored
                // value without any comma, such as "a", leaves the queue empty.
                if (!TextUtils.isEmpty(compressedQueue) && compressedQueue!!.contains(queue.config as String)) {
                    // Separator is a regular expression, trailing empty items are kept
                    val split = compressedQueue.split(Regex(queue.config as String))
                    if (split.size == 0) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    // Empty pieces from leading, doubled or trailing separators are skipped;
                    // "a,,b," yields the two items a and b in order.
                    for (str in split) {
                        if (!TextUtils.isEmpty(str)) {
                            (queue.stack as ArrayDeque<String>).add(str)
                        }
                    }
                }
            }
            return queue
        }

        @JvmStatic
        fun collectCacheFilePaths(): HashSet<String> {
            val paths = HashSet<String>()
            for (entry in VideoCacheEntry.instances.values as Collection<VideoCacheEntry?>) {
                if (entry != null) {
                    val creative = entry.creative
                    if (creative != null) {
                        paths.add(CacheFiles.getCacheFile(creative.LD(), creative.STP()).absolutePath)
                        paths.add(CacheFiles.getTempFile(creative.LD(), creative.STP()).absolutePath)
                    }
                }
            }
            for (entry in ImageCache.entries.values as Collection<ImageCacheEntry?>) {
                if (entry != null) {
                    val creative = entry.creative
                    if (creative != null) {
                        paths.add(CacheFiles.getCacheFile(creative.LD(), creative.STP()).absolutePath)
                        paths.add(CacheFiles.getTempFile(creative.LD(), creative.STP()).absolutePath)
                    }
                }
            }
            return paths
        }

        @JvmStatic
        fun getExplorerIds(): ArrayList<String> {
            val explorers = getExplorers()
            val arrayList = ArrayList<String>(explorers.size)
            for (explorer in explorers) {
                arrayList.add(explorer.getChannelId())
            }
            return arrayList
        }

        @JvmStatic
        fun findExplorer(str: String?): DiscoveryService? {
            if (Log2.isEmpty(str)) {
                return null
            }
            return PlatformCoreManager.getInstance().explorers.get(str) as DiscoveryService?
        }

        @JvmStatic
        fun getExplorers(): Collection<DiscoveryService> {
            return PlatformCoreManager.getInstance().explorers.values as Collection<DiscoveryService>
        }
    }

    /**
     * Returns the caret x position at offset. When upstream is false, or the offset is strictly
     * inside its line, this is the plain primary or secondary horizontal. At a line boundary the
     * run the caret belongs to matters, so the line's bidi runs are rebuilt in visual order and
     * the result is the line's left or right edge, or an edge of the neighbouring run, chosen from
     * paragraph direction, run direction and primary.
     */
    fun getHorizontalOffset(offset: Int, primary: Boolean, upstream: Boolean): Float {
        var position = offset
        if (!upstream) {
            return getOffsetX(position, primary)
        }
        val layout = source as Layout
        val line = LayoutHelpers.getLineForOffset(layout, position, upstream)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        if (position != lineStart && position != lineEnd) {
            return getOffsetX(position, primary)
        }
        // The first and last offsets of the whole text skip the bidi work and fall through to
        // getOffsetX at the end.
        if (position != 0 && position != layout.text.length) {
            val offsetIndex = getOffsetIndex(position, upstream)
            // z starts as whether the paragraph holding the offset is right-to-left, which the
            // layout reports as direction -1; later steps flip it to pick a side.
            var z = layout.getParagraphDirection(layout.getLineForOffset(getParagraphStart(offsetIndex))) == -1
            // Trailing whitespace is excluded from the line so the bidi runs cover only visible
            // text.
            val trimmedLineEnd = skipWhitespaceBackward(lineEnd, lineStart)
            val paragraphStart = getParagraphStart(offsetIndex)
            val lineStartInParagraph = lineStart - paragraphStart
            val lineEndInParagraph = trimmedLineEnd - paragraphStart
            val paragraphBidi = getBidi(offsetIndex)
            // The line's Bidi is cut from the paragraph's cached Bidi using paragraph-relative
            // bounds; getBidi gives null for paragraphs with a single run, and then the simpler
            // branch at the end is used.
            val lineBidi = paragraphBidi?.createLineBidi(lineStartInParagraph, lineEndInParagraph)
            if (lineBidi != null && lineBidi.runCount != 1) {
                val runCount = lineBidi.runCount
                // Runs are shifted back to absolute offsets by adding lineStart and marked
                // right-to-left when their level is odd, so level 1 is RTL and level 2 is not.
                val bidiRunArr = arrayOfNulls<BidiRun>(runCount)
                for (i2 in 0 until runCount) {
                    bidiRunArr[i2] = BidiRun(
                        lineBidi.getRunStart(i2) + lineStart,
                        lineBidi.getRunLimit(i2) + lineStart,
                        lineBidi.getRunLevel(i2) % 2 == 1
                    )
                }
                val levelCount = lineBidi.runCount
                val bArr = ByteArray(levelCount)
                for (i3 in 0 until levelCount) {
                    bArr[i3] = lineBidi.getRunLevel(i3).toByte()
                }
                // Reorders the runs in place into visual left-to-right order using their levels,
                // so index 0 is the leftmost run and runCount - 1 the rightmost.
                Bidi.reorderVisually(bArr, 0, bidiRunArr, 0, runCount)
                // At line start, find the run beginning at the offset; z flips when primary is
                // true or the paragraph direction matches that run's direction. Then the leftmost
                // run with z gives the line's left edge, the rightmost without z the right edge,
                // and otherwise the start of the visually previous (z) or next run.
                if (position == lineStart) {
                    var i4 = 0
                    while (true) {
                        if (i4 >= runCount) {
                            i4 = -1
                            break
                        }
                        if (bidiRunArr[i4]!!.start == position) {
                            break
                        }
                        i4++
                    }
                    val bidiRun = bidiRunArr[i4]!!
                    if (primary || z == bidiRun.isRtl) {
                        z = !z
                    }
                    if (i4 == 0 && z) {
                        return layout.getLineLeft(line)
                    }
                    if (i4 == runCount - 1 && !z) {
                        return layout.getLineRight(line)
                    }
                    if (z) {
                        return layout.getPrimaryHorizontal(bidiRunArr[i4 - 1]!!.start)
                    }
                    return layout.getPrimaryHorizontal(bidiRunArr[i4 + 1]!!.start)
                }
                // At line end, an offset inside trailing whitespace is pulled back to the trimmed
                // end so it matches some run's end.
                if (position > trimmedLineEnd) {
                    position = skipWhitespaceBackward(position, lineStart)
                }
                var i5 = 0
                while (true) {
                    if (i5 >= runCount) {
                        i5 = -1
                        break
                    }
                    if (bidiRunArr[i5]!!.end == position) {
                        break
                    }
                    i5++
                }
                val bidiRun = bidiRunArr[i5]!!
                // Unlike the line-start branch, z flips only when primary is false and the
                // paragraph direction differs from the run's; the neighbour chosen is then
                // measured at its run end.
                if (!primary && z != bidiRun.isRtl) {
                    z = !z
                }
                if (i5 == 0 && z) {
                    return layout.getLineLeft(line)
                }
                if (i5 == runCount - 1 && !z) {
                    return layout.getLineRight(line)
                }
                if (z) {
                    return layout.getPrimaryHorizontal(bidiRunArr[i5 - 1]!!.end)
                }
                return layout.getPrimaryHorizontal(bidiRunArr[i5 + 1]!!.end)
            }
            // A line with no bidi or a single run compares against the direction of the line's
            // first character instead of a run.
            val rtlCharAt = layout.isRtlCharAt(lineStart)
            if (primary || z == rtlCharAt) {
                z = !z
            }
            // At line start z picks the left edge and at line end the opposite; for example z true
            // at line end gives getLineRight.
            return if (if (position == lineStart) z else !z) layout.getLineLeft(line) else layout.getLineRight(line)
        }
        return getOffsetX(position, primary)
    }

    /**
     * Maps a text offset to the paragraph containing it by binary search over the ascending
     * paragraph end offsets in cache. An exact hit at index k gives k + 1, because an offset equal
     * to a paragraph's end opens the next one. With ends [5, 10], offset 3 gives 0, offset 7 gives
     * 1, offset 5 gives 1, and with endOfParagraph true offset 5 stays in paragraph 0.
     */
    fun getOffsetIndex(i: Int, endOfParagraph: Boolean): Int {
        val arrayList = this.cache as ArrayList<Int>
        var index = arrayList.binarySearch(i)
        // For a miss binarySearch returns -(insertion point) - 1, so adding one and negating
        // yields the insertion point itself.
        if (index < 0) {
            index++
            index = -index
        } else {
            index++
        }
        if (endOfParagraph && index > 0) {
            val previous = index - 1
            if (i == arrayList[previous].toInt()) {
                return previous
            }
        }
        return index
    }

    /**
     * A paragraph starts at the end of the previous one, read from the end offsets in cache;
     * paragraph 0 always starts at 0.
     */
    fun getParagraphStart(paragraph: Int): Int {
        return if (paragraph == 0) 0 else (this.cache as ArrayList<Number>)[paragraph - 1].toInt()
    }

    /**
     * Annotation visits go unchanged to the visitor in source; only visitEnd adds its own
     * handling.
     */
    override fun visitEnum(name: Name?, enumClassId: ClassId?, enumEntryName: Name?) {
        (this.source as AnnotationArgumentVisitor).visitEnum(name, enumClassId, enumEntryName)
    }

    /**
     * Lists the four video cache directories, each paired with its file limit. Each directory path
     * is built under the base directory in cache on first use, created on disk if missing and
     * remembered in a slot: reward in config, splash in stack, brand in source and default in
     * lock.
     */
    fun listCachedFiles(): ArrayList<FileSnapshot> {
        val arrayList = ArrayList<FileSnapshot>()
        arrayList.add(FileSnapshot(File(rewardFullDir).listFiles(), com.facebook.appevents.m_2.d))
        arrayList.add(FileSnapshot(File(splashDir).listFiles(), com.facebook.appevents.m_2.c))
        // Brand directory follows the same build-once pattern as the property getters below, only
        // inline and stored in source.
        if (this.source as String? == null) {
            this.source = (this.cache as String?) + File.separator + "video_brand"
            val file = File(this.source as String?)
            if (!file.exists()) {
                file.mkdirs()
            }
        }
        arrayList.add(FileSnapshot(File(this.source as String?).listFiles(), com.facebook.appevents.m_2.f))
        arrayList.add(FileSnapshot(File(videoDefaultDir).listFiles(), com.facebook.appevents.m_2.g))
        return arrayList
    }

    /**
     * Moves back from position over whitespace until a visible character or lineStart and returns
     * the offset just after the last visible character. Space, newline, U+1680, U+2000 to U+200A
     * except U+2007, U+205F and U+3000 count as whitespace; "ab  " with position 4 and lineStart 0
     * returns 2.
     */
    fun skipWhitespaceBackward(position: Int, lineStart: Int): Int {
        var i: Int = position
        while (i > lineStart) {
            val ch = (this.source as Layout).text[i - 1]
            if (ch != ' ' && ch != '\n' && ch != '\u1680' && (ch.code < 8192 || ch.code > 8202 || ch == '\u2007')
                && ch != '\u205f' && ch != '\u3000'
            ) {
                break
            }
            i--
        }
        return i
    }

    /**
     * Default video directory, created on first read under the base directory in cache and then
     * reused from lock.
     */
    val videoDefaultDir: String?
        get() {
            if (this.lock as String? == null) {
                this.lock = (this.cache as String?) + File.separator + "video_default"
                val file = File(this.lock as String?)
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
            return this.lock as String?
        }

    /**
     * Returns a new context whose memo map holds key mapped to value in addition to the current
     * entries; the old map and bucket array are left untouched, so contexts sharing them are
     * unaffected. Options, restrictToChild, trace and cycle markers carry over.
     */
    fun withCachedResolution(key: MemoKey, value: ConfigValue?): ContextHolder {
        val memos = (this.source as TaggedHolder).value as PersistentMap
        // The new size always counts one more entry; a key already present is not removed, the new
        // entry is just chained in front of its bucket.
        val newSize = memos.size + 1
        val entries = memos.entries
        var i2 = 0
        val newEntries: Array<MapEntry?>
        // The bucket array grows only when the new size exceeds its length: capacity becomes the
        // first prime in PersistentMap.PRIMES greater than 2 * size - 1, or the prime at index 173
        // if none is. With size 10 that is the first listed prime above 19.
        if (newSize > entries.size) {
            val wanted = newSize * 2 - 1
            val primes = PersistentMap.PRIMES
            var i4 = 0
            var capacity = 0
            while (true) {
                if (i4 < 174) {
                    capacity = primes[i4]
                    if (capacity <= wanted) {
                        i4++
                        continue
                    }
                } else {
                    capacity = primes[173]
                }
                break
            }
            newEntries = arrayOfNulls(capacity)
        } else {
            newEntries = arrayOfNulls(entries.size)
        }
        if (newEntries.size == entries.size) {
            System.arraycopy(entries, 0, newEntries, 0, entries.size)
        } else {
            // On growth each chained entry is placed by hash modulo the new length. An entry
            // landing in an empty bucket with no successor is reused as is; otherwise a copy is
            // pushed in front of the bucket's chain, so no old entry's next link ever changes.
            val length1 = entries.size
            while (i2 < length1) {
                var entry = entries[i2]
                while (entry != null) {
                    val length2 = newEntries.size
                    val hash = entry.hash
                    val slot = hash % length2
                    val existing = newEntries[slot]
                    val next = entry.next as MapEntry?
                    if (existing == null && next == null) {
                        newEntries[slot] = entry
                    } else {
                        newEntries[slot] = MapEntry(hash, entry.key, entry.value, existing)
                    }
                    entry = next
                }
                i2++
            }
        }
        // The stored hash is the absolute hashCode and the slot is that hash modulo the array
        // length, the same rule the rehash above applies.
        val hashCode = Math.abs(key.hashCode())
        val slot = hashCode % newEntries.size
        newEntries[slot] = MapEntry(hashCode, key, value, newEntries[slot])
        // The new map is wrapped in a TaggedHolder with tag 9, the form resolve reads from source.
        val newMemos = TaggedHolder(PersistentMap(newSize, newEntries), 9)
        val options = this.cache as ResolveOptions?
        val restrictToChild = this.config as Path?
        val trace = this.stack as List<*>?
        val cycleMarkers = this.lock as Set<*>?
        return ContextHolder(newMemos, options, restrictToChild, trace, cycleMarkers)
    }

    /**
     * Republishes the local device when its info hash differs from the one the announcer last
     * stored: the tcomm explorer is resumed, the endpoint service gets the new local device, and
     * the aggregator's filtered services are pushed to it. Afterwards every explorer is told of a
     * network change whether or not the hash changed, and one that throws is logged without
     * stopping the rest.
     */
    fun reAnnounceRecords() {
        val update = (this.source as RegistrarService).updateTracker.currentUpdate()
        var tcommExplorer: DiscoveryService? = null
        Log2.logDebug("DiscoveryManager", "reAnnounceDiscoveryRecords() update=$update", null)
        // The announcer is a nested holder: endpoint service in source, last info hash in cache,
        // aggregator in config, name list in stack and its monitor in lock.
        val announcer = this.lock as ContextHolder
        val previousHash = announcer.cache as String?
        val localDevice = Log2.getLocalDevice()
        val currentHash = localDevice.infoHash
        // The new hash is stored before the comparison, so a later call with unchanged device info
        // skips the re-announce block.
        announcer.cache = currentHash
        if (!Log2.areEqual(previousHash, currentHash)) {
            // Only the first explorer whose channel id is tcomm is resumed; when none is
            // registered the step is skipped.
            for (explorer in PlatformCoreManager.getInstance().explorers.values as Collection<DiscoveryService>) {
                if ("tcomm" == explorer.getChannelId()) {
                    tcommExplorer = explorer
                    break
                }
            }
            if (tcommExplorer != null) {
                tcommExplorer.resume()
            }
            // The announcer's monitor covers both the local device update and the aggregator
            // query, the same monitor onServiceAdded and startExplorers take.
            synchronized(announcer.lock!!) {
                val endpointService = announcer.source as EndpointDiscoveryService
                synchronized(endpointService.lock) {
                    endpointService.localDevice = localDevice
                }
                val services = (announcer.config as ServiceAggregator).getServicesForFilter()
                if (!services.isEmpty()) {
                    (announcer.source as EndpointDiscoveryService).updateCachedServices(services)
                }
            }
        }
        for (explorer in getExplorers()) {
            try {
                explorer.onNetworkChanged()
            } catch (exception: Exception) {
                Log2.logError(
                    "DiscoveryManager",
                    "Explorer " + explorer.getChannelId() + " failed adding discovery record for " + update?.c,
                    exception
                )
            }
        }
    }

    /**
     * Resolves one value in this context and returns the resulting context and value. The value is
     * pushed on a copy of the trace and looked up in the memo map, first by the full key and then,
     * with a restrictToChild set, by the restricted key. On a miss a value in the cycle set raises
     * CycleException, otherwise resolveSubstitutions runs and its result is memoized; finally the
     * pushed value is popped again.
     */
    fun resolve(value: ConfigValue, resolveSource: ResolveState): ResolveState {
        if (TraceLog.isTraceEnabled()) {
            TraceLog.trace(depth, "resolving " + value + " restrictToChild=" + (this.config as Path?) + " in " + resolveSource)
        }
        if (TraceLog.isTraceEnabled()) {
            TraceLog.trace(depth, "pushing trace " + value)
        }
        // The trace is copied rather than mutated, so the caller's context keeps its shorter trace
        // and contexts stay immutable.
        val arrayList = ArrayList<Any?>(this.stack as List<*>)
        arrayList.add(value)
        val memos = this.source as TaggedHolder
        val options = this.cache as ResolveOptions?
        val restrictToChild = this.config as Path?
        val cycleMarkers = this.lock as Set<*>
        val contextHolder = ContextHolder(memos, options, restrictToChild, arrayList, cycleMarkers)
        val fullKey = MemoKey(value, null)
        var cached = memos.lookup(fullKey) as ConfigValue?
        val restrictedKey: MemoKey?
        if (cached == null && restrictToChild != null) {
            restrictedKey = MemoKey(value, restrictToChild)
            cached = memos.lookup(restrictedKey) as ConfigValue?
        } else {
            restrictedKey = null
        }
        val resolvedValueWithCache: ResolveState
        if (cached != null) {
            if (TraceLog.isTraceEnabled()) {
                TraceLog.trace(
                    contextHolder.depth,
                    "using cached resolution " + cached + " for " + value + " restrictToChild " + restrictToChild
                )
            }
            resolvedValueWithCache = ResolveState(18, contextHolder, cached)
        } else {
            if (TraceLog.isTraceEnabled()) {
                TraceLog.trace(
                    contextHolder.depth,
                    "not found in cache, resolving " + value + "@" + System.identityHashCode(value)
                )
            }
            // A value in the cycle marker set cannot be resolved from here, so a CycleException
            // carrying the current context is thrown before resolveSubstitutions is called.
            if (cycleMarkers.contains(value)) {
                if (TraceLog.isTraceEnabled()) {
                    TraceLog.trace(
                        contextHolder.depth,
                        "Cycle detected, can't resolve; " + value + "@" + System.identityHashCode(value)
                    )
                }
                throw CycleException(contextHolder)
            }
            val resolved = value.resolveSubstitutions(contextHolder, resolveSource)
            val traceEnabled = TraceLog.isTraceEnabled()
            val resolvedValue = resolved.value as ConfigValue?
            if (traceEnabled) {
                TraceLog.trace(
                    contextHolder.depth,
                    "resolved to " + resolvedValue + "@" + System.identityHashCode(resolvedValue) + " from " + value + "@"
                        + System.identityHashCode(value)
                )
            }
            val resolvedContext = resolved.context as ContextHolder
            val cachedContext: ContextHolder
            // A non-null result whose resolveStatus is not 2 is accepted only under
            // restrictToChild and memoized under the restricted key; otherwise it throws. A null
            // result or one with status 2 is memoized under the full key, so lookups without
            // restriction reuse it.
            if (resolvedValue != null && resolvedValue.resolveStatus() != 2) {
                if (restrictToChild == null) {
                    throw ResolutionException("resolveSubstitutions() did not give us a resolved object", null)
                }
                if (restrictedKey == null) {
                    throw ResolutionException("restrictedKey should not be null here", null)
                }
                if (TraceLog.isTraceEnabled()) {
                    TraceLog.trace(contextHolder.depth, "caching " + restrictedKey + " result " + resolvedValue)
                }
                // The memo is added to the context returned by resolveSubstitutions, so memos
                // gathered during the nested resolution are kept as well.
                cachedContext = resolvedContext.withCachedResolution(restrictedKey, resolvedValue)
            } else {
                if (TraceLog.isTraceEnabled()) {
                    TraceLog.trace(contextHolder.depth, "caching " + fullKey + " result " + resolvedValue)
                }
                cachedContext = resolvedContext.withCachedResolution(fullKey, resolvedValue)
            }
            resolvedValueWithCache = ResolveState(18, cachedContext, resolvedValue)
        }

        val ctx = resolvedValueWithCache.context as ContextHolder
        val ctxTrace = ctx.stack as List<*>
        val trace = ArrayList<Any?>(ctxTrace)
        // Pops the last trace entry, the value pushed above as long as every nested resolve pops
        // what it pushed; the popped element is only used for tracing.
        val element = trace.removeAt(ctxTrace.size - 1) as ConfigValue?
        if (TraceLog.isTraceEnabled()) {
            TraceLog.trace(ctx.depth - 1, "popped trace " + element)
        }
        // Rebuilds the context with the shortened trace and everything else from the result
        // context, including its enlarged memo map.
        val cleanCtx = ContextHolder(
            ctx.source as TaggedHolder?,
            ctx.cache as ResolveOptions?,
            ctx.config as Path?,
            trace,
            ctx.lock as Set<*>?
        )
        return ResolveState(18, cleanCtx, resolvedValueWithCache.value as ConfigValue?)
    }

    /**
     * Returns this when the given path is the same instance, compared by identity; otherwise a
     * copy differing only in restrictToChild.
     */
    fun withRestrictToChild(a0: Path?): ContextHolder {
        if (a0 === this.config as Path?) {
            return this
        }
        val list = this.stack as List<*>?
        val set = this.lock as Set<*>?
        return ContextHolder(this.source as TaggedHolder?, this.cache as ResolveOptions?, a0, list, set)
    }

    /**
     * Array arguments are visited by whatever visitor the delegate in source returns, which may be
     * null.
     */
    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor? {
        return (source as AnnotationArgumentVisitor).visitArray(name)
    }

    /**
     * Records the service for the device in the registry first, then posts a serviceAdded event
     * tagged with the explorer's channel id only when the access level between that device and the
     * local device allows the service; otherwise it only logs. The registry entry is kept in both
     * cases.
     */
    fun notifyServiceAdded(discoveryService: DiscoveryService, rVar: ServiceUpdate, deviceInfo: DeviceInfo) {
        (cache as DeviceRegistry).addService(rVar, deviceInfo)
        val registrarService = source as RegistrarService
        if (Log2.isServiceAccessible(rVar, Log2.getAccessLevel(deviceInfo, Log2.getLocalDevice()))) {
            val channelId = discoveryService.getChannelId()
            val event = ServiceAddedEvent(deviceInfo, rVar, channelId, 0)
            registrarService.postServiceAdded(event)
        } else {
            Log2.logDebug(
                "RegistrarService",
                "Service :" + rVar + ": from device :" + Log2.describeDevice(deviceInfo)
                    + " to be accessed from this device. Skipping serviceAdded callback",
                null
            )
        }
    }

    /**
     * The registrar hears of the loss only when the registry actually removed the service, so a
     * repeated loss or an unknown service triggers no callback.
     */
    fun notifyServiceLost(discoveryService: DiscoveryService, rVar: ServiceUpdate, deviceInfo: DeviceInfo) {
        Log2.logDebug(
            "DiscoveryManager",
            "serviceLost: device=" + deviceInfo.uuid + ", service=" + rVar.serviceId + ", explorer="
                + discoveryService.getChannelId(),
            null
        )
        val uuid = deviceInfo.uuid
        val serviceId = rVar.serviceId
        if ((cache as DeviceRegistry).removeService(uuid, serviceId)) {
            (source as RegistrarService).onServiceLost(discoveryService, rVar, deviceInfo)
        }
    }

    /**
     * Starts the connectivity validator once, a second call only warning, then publishes the local
     * device to the endpoint service, stores its info hash in the announcer, clears the
     * announcer's name list and initializes every registered explorer with this holder and the
     * registrar. Storing the hash here means reAnnounceRecords skips its re-announce block until
     * the device info changes.
     */
    fun startExplorers() {
        Log2.logDebug("DiscoveryManager", "starting explorers", null)
        val connectivityValidator = config as ConnectivityValidator
        if (connectivityValidator.started) {
            Log2.logWarning("ConnectivityVerifier", "Already started, don't start again", null)
        } else {
            val lostRegistry = connectivityValidator.lostRegistry as DeviceLostRegistry
            // Each registry's thread state is updated and a fresh dispatcher started while the
            // registry's monitor is held, the same monitor checkDevices takes.
            synchronized(lostRegistry) {
                val threadState = lostRegistry.threadState
                synchronized(threadState) {
                    threadState.update(1, false)
                }
                val dispatcher = DeviceLostDispatcher(lostRegistry, lostRegistry.callback, lostRegistry.threadState)
                lostRegistry.dispatcher = dispatcher
                dispatcher.start()
            }
            val foundRegistry = connectivityValidator.foundRegistry as DeviceFoundRegistry
            synchronized(foundRegistry) {
                val threadState = foundRegistry.threadState
                synchronized(threadState) {
                    threadState.update(6, false)
                }
                val dispatcher = DeviceFoundDispatcher(
                    foundRegistry,
                    foundRegistry.listener,
                    foundRegistry.threadState,
                    foundRegistry.callback
                )
                foundRegistry.dispatcher = dispatcher
                dispatcher.start()
            }
            // started becomes true only after both dispatchers were started; checkDevices throws
            // until then.
            connectivityValidator.started = true
        }
        val announcer = lock as ContextHolder
        val localDevice = Log2.getLocalDevice()
        val endpointService = announcer.source as EndpointDiscoveryService
        synchronized(endpointService.lock) {
            endpointService.localDevice = localDevice
        }
        announcer.cache = localDevice.infoHash
        synchronized(announcer.lock!!) {
            (announcer.stack as ArrayList<*>).clear()
        }
        val removed = ArrayList<DiscoveryService>()
        Log2.logDebug("DiscoveryManager", "update=" + (source as RegistrarService).updateTracker.currentUpdate(), null)
        for (explorer in getExplorers()) {
            explorer.initialize(this, source as RegistrarService)
        }
        val manager = PlatformCoreManager.getInstance()
        for (explorer in removed) {
            val channelId = explorer.getChannelId()
            (manager.explorers.remove(channelId) as DiscoveryService).stop()
        }
    }

    /**
     * Requires a started validator. A non-empty list replaces the found registry's verification
     * queue with the listed devices, drops expired pending verifications and clears the lost
     * registry; a null or empty list only logs. Each step holds only its own registry's monitor,
     * so the three steps are not atomic together.
     */
    fun checkDevices(arrayList: ArrayList<String>?) {
        val connectivityValidator = config as ConnectivityValidator
        if (!connectivityValidator.started) {
            throw IllegalStateException("Can't check devices before validator is started")
        }
        if (arrayList != null && !arrayList.isEmpty()) {
            val registry = connectivityValidator.foundRegistry as DeviceFoundRegistry
            synchronized(registry) {
                val devices = DeviceFoundRegistry.toDeviceSet(arrayList)
                registry.verificationQueue.clear()
                registry.verificationQueue.addAll(devices)
            }
            val registry2 = connectivityValidator.foundRegistry as DeviceFoundRegistry
            synchronized(registry2) {
                val it = registry2.verifiedDevices.entries.iterator()
                while (it.hasNext()) {
                    if ((it.next().value as PendingVerification).isExpired()) {
                        it.remove()
                    }
                }
            }
            val lostRegistry = connectivityValidator.lostRegistry as DeviceLostRegistry
            synchronized(lostRegistry) {
                lostRegistry.lostDevices.clear()
            }
        } else {
            Log2.logInfo("ConnectivityVerifier", "No devices to verifiy, return", null)
        }
    }

    override fun visitAnnotation(classId: ClassId?, name: Name?): AnnotationArgumentVisitor? {
        return (source as AnnotationArgumentVisitor).visitAnnotation(classId, name)
    }

    /**
     * True as soon as any paragraph's intrinsics reports stale fonts, reading the paragraph list
     * in lock; an empty list gives false.
     */
    override fun hasStaleResolvedFonts(): Boolean {
        val paragraphs = lock as ArrayList<Paragraph>
        val size = paragraphs.size
        var stale = false
        for (i in 0 until size) {
            if (paragraphs[i].intrinsics.hasStaleResolvedFonts()) {
                stale = true
                break
            }
        }
        return stale
    }

    /**
     * Single-pointer events are ignored. With two or more pointers the midpoint in cache is
     * updated first, then the event goes to the handlers in config, stack and lock in that order;
     * onPointerMove and onPointerUp repeat exactly this.
     */
    override fun onPointerDown(motionEvent: MotionEvent) {
        if (motionEvent.pointerCount < 2) {
            return
        }
        PointUtils.midPoint(this.cache as PointF, motionEvent)
        (this.config as ErrorListener).onMotionEvent(motionEvent)
        (this.stack as ZoomGesture).onMotionEvent(motionEvent)
        (this.lock as com.smaato.sdk.core.remoteconfig.publisher.b_2).B(motionEvent)
    }

    /**
     * The lazy in stack is computed on first read without synchronization and cached afterwards.
     */
    override fun maxIntrinsicWidth(): Float {
        return ((stack as Lazy<*>).value as Number).toFloat()
    }

    override fun cancel() {}

    /**
     * Ends the inner visitor in cache, then stores the collected annotation as an AnnotationValue
     * under the argument name in stack; single() throws unless the list in lock holds exactly one
     * descriptor.
     */
    override fun visitEnd() {
        (cache as AnnotationArgumentVisitor).visitEnd()
        val annotationValue = AnnotationValue((lock as ArrayList<AnnotationDescriptor>).single())
        (config as AnnotationArgumentCollector).arguments.put(stack as Name?, annotationValue)
    }

    /**
     * The lazy in config is computed on first read without synchronization and cached afterwards.
     */
    override fun minIntrinsicWidth(): Float {
        return ((config as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Splash directory, created on first read under the base directory in cache and remembered in
     * stack.
     */
    val splashDir: String?
        get() {
            if (this.stack as String? == null) {
                this.stack = (this.cache as String?) + File.separator + "video_splash"
                val file = File(this.stack as String?)
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
            return this.stack as String?
        }

    /**
     * Reward directory, created on first read under the base directory in cache and remembered in
     * config.
     */
    val rewardFullDir: String?
        get() {
            if (this.config as String? == null) {
                this.config = (this.cache as String?) + File.separator + "video_reward_full"
                val file = File(this.config as String?)
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
            return this.config as String?
        }

    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue?) {
        (source as AnnotationArgumentVisitor).visitClassLiteral(name, value)
    }

    override fun onPointerMove(motionEvent: MotionEvent) {
        if (motionEvent.pointerCount < 2) {
            return
        }
        PointUtils.midPoint(this.cache as PointF, motionEvent)
        (this.config as ErrorListener).onMotionEvent(motionEvent)
        (this.stack as ZoomGesture).onMotionEvent(motionEvent)
        (this.lock as com.smaato.sdk.core.remoteconfig.publisher.b_2).B(motionEvent)
    }

    /**
     * Under this holder's monitor, prunes each cache directory whose file count has reached its
     * limit down to limit - 2 files. Files are sorted with FileComparator(3) and each from index
     * limit - 2 on is deleted unless a live cache entry uses its path; limit 10 with 12 files
     * keeps the first 8 and deletes up to 4. The keep set is built at most once per call, and any
     * error abandons that directory silently.
     */
    @Synchronized
    fun cleanOldVideoFiles() {
        var keep: Set<String>? = null
        for (snapshot in listCachedFiles()) {
            val files = snapshot.files
            if (files != null && files.size >= snapshot.limit) {
                if (keep == null) {
                    keep = collectCacheFilePaths()
                }
                var size = snapshot.limit - 2
                // A limit below 2 clamps to 0, so every file not in the keep set is deleted.
                if (size < 0) {
                    size = 0
                }
                val snapshotFiles = snapshot.files
                if (size < 0 || snapshotFiles == null) {
                    continue
                }
                try {
                    if (snapshotFiles.size > size) {
                        // Arrays.asList wraps the listing array itself, so sorting reorders that
                        // array in place.
                        val asList = Arrays.asList(*snapshotFiles)
                        Collections.sort(asList, FileComparator(3))
                        var i = size
                        while (i < asList.size) {
                            if (!keep.contains(asList[i].absolutePath)) {
                                asList[i].delete()
                            }
                            i++
                        }
                    }
                } catch (unused: Throwable) {
                }
            }
        }
    }

    /**
     * Appends the pair to the list in cache; nulls are stored as given and duplicates are kept.
     */
    fun addAdapter(adapter: Adapter?, cls: Class<*>?) {
        (this.cache as ArrayList<Any?>).add(Pair(adapter, cls))
    }

    /**
     * Appends the pair to the list in stack; nulls are stored as given and duplicates are kept.
     */
    fun addValidator(validator: Validator?, cls: Class<*>?) {
        (this.stack as ArrayList<Any?>).add(Pair(validator, cls))
    }

    override fun onPointerUp(motionEvent: MotionEvent) {
        if (motionEvent.pointerCount < 2) {
            return
        }
        PointUtils.midPoint(this.cache as PointF, motionEvent)
        (this.config as ErrorListener).onMotionEvent(motionEvent)
        (this.stack as ZoomGesture).onMotionEvent(motionEvent)
        (this.lock as com.smaato.sdk.core.remoteconfig.publisher.b_2).B(motionEvent)
    }

    /**
     * Returns the Bidi for paragraph i2, computed once and cached in config with a done flag in
     * stack, so a null result is cached too. The paragraph's characters are copied into the buffer
     * from lock, or a new array when it is missing or too short. Text needing no bidi, or giving a
     * single run, yields null; otherwise flag 1 makes the base direction right-to-left when the
     * paragraph is RTL, else 0.
     */
    fun getBidi(i2: Int): Bidi? {
        val lookup = this.stack as BooleanArray
        val computed = lookup[i2]
        val bidis = this.config as ArrayList<Bidi?>
        if (computed) {
            return bidis[i2]
        }
        val arrayList = this.cache as ArrayList<Number>
        val start = if (i2 == 0) 0 else arrayList[i2 - 1].toInt()
        val end = arrayList[i2].toInt()
        val i3 = end - start
        val buffer = this.lock as CharArray?
        val chars = if (buffer == null || buffer.size < i3) CharArray(i3) else buffer
        val layout = this.source as Layout
        TextUtils.getChars(layout.text, start, end, chars, 0)
        var bidi: Bidi?
        if (Bidi.requiresBidi(chars, 0, i3)) {
            val flags = if (layout.getParagraphDirection(layout.getLineForOffset(getParagraphStart(i2))) == -1) 1 else 0
            bidi = Bidi(chars, 0, null, 0, i3, flags)
            if (bidi.runCount == 1) {
                bidi = null
            }
        } else {
            bidi = null
        }
        bidis[i2] = bidi
        lookup[i2] = true
        // Without a Bidi, the buffer just used, possibly a new larger one, becomes the stored
        // buffer; with a Bidi the stored buffer is kept only if it was not the one used.
        var reusable: CharArray? = chars
        if (bidi != null) {
            // The buffer a Bidi was built from is not kept for reuse
            val current = this.lock as CharArray?
            reusable = if (chars === current) null else current
        }
        this.lock = reusable
        return bidi
    }

    /**
     * Plain argument values go to the delegate visitor in source unchanged.
     */
    override fun visit(name: Name?, value: Any?) {
        (source as AnnotationArgumentVisitor).visit(name, value)
    }

    /**
     * Length of the resolution trace, used as the indentation level for trace output; more than 30
     * entries raises ResolutionException.
     */
    val depth: Int
        get() {
            val trace = stack as List<*>
            if (trace.size > 30) {
                throw ResolutionException("resolve getting too deep", null)
            }
            return trace.size
        }

    /**
     * Registers a device reported by an explorer and returns whether the registry changed. The
     * local device is rejected. A known device with the same cdsId, compared ignoring case, is a
     * duplicate: with deviceType 5 it is dropped through onDeviceLost and the services already
     * registered under the new uuid are announced after registration, while any other type is only
     * logged. A new uuid gets a record; otherwise the record decides.
     */
    fun onDeviceFound(discoveryService: DiscoveryService, deviceInfo: DeviceInfo): Boolean {
        val isLocal = Log2.isLocalDevice(deviceInfo)
        var created = false
        if (isLocal) {
            Log2.logError("DiscoveryManager", "Local device re-discovered again! This should not happen", null)
            return false
        }
        val registry = cache as DeviceRegistry
        // Known devices are copied under the registry monitor, so the duplicate scan and
        // onDeviceLost run without holding it.
        val knownDevices = synchronized(registry) {
            val devices = registry.devices as HashMap<Any?, Any?>
            val list = ArrayList<DeviceInfo>(devices.size)
            for (entry in devices.entries) {
                val known = registry.deviceFromEntry(entry)
                if (known != null) {
                    list.add(known)
                }
            }
            list
        }
        val cdsId = deviceInfo.cdsId
        var duplicate: DeviceInfo? = null
        // A new device with an empty cdsId never matches, and known devices with an empty cdsId
        // are skipped.
        if (!Log2.isEmpty(cdsId) && knownDevices.size != 0) {
            for (known in knownDevices) {
                val knownCdsId = known.cdsId
                if (!Log2.isEmpty(knownCdsId) && cdsId.equals(knownCdsId, ignoreCase = true)) {
                    Log2.logDebug("WPDeviceUtil", "Found CdsId in list:" + Log2.describeDevice(known), null)
                    duplicate = known
                    break
                }
            }
        }
        var transferred: List<*>? = null
        if (duplicate != null) {
            if (duplicate.deviceType == 5) {
                Log2.logInfo(
                    "DiscoveryManager",
                    "Found duplicate WhisperCast device - removing and transferring services",
                    null
                )
                transferred = (cache as DeviceRegistry).getServices(deviceInfo.uuid)
                onDeviceLost(discoveryService, duplicate)
            } else {
                Log2.logDebug(
                    "DiscoveryManager",
                    "Found CDS Duplicate that is not a WhisperCastDisplay! New Device=" + Log2.describeDevice(deviceInfo)
                        + " duplicate=" + Log2.describeDevice(duplicate),
                    null
                )
            }
        }
        val deviceRegistry = cache as DeviceRegistry
        val updated = synchronized(deviceRegistry) {
            val devices = deviceRegistry.devices as HashMap<Any?, Any?>
            val uuid = deviceInfo.uuid
            var deviceRecord = devices[uuid] as DeviceRecord?
            if (deviceRecord == null) {
                deviceRecord = DeviceRecord(null, deviceInfo)
                devices[uuid] = deviceRecord
                created = true
            }
            // The infix or evaluates both sides, so a newly created record still gets the explorer
            // added and the result is true.
            created or deviceRecord.addExplorer(discoveryService, deviceInfo)
        }
        Log2.logInfo(
            "DiscoveryManager",
            "deviceFound(): uuid=" + Log2.describeDevice(deviceInfo) + " explorer=" + discoveryService.getChannelId()
                + " updated=" + updated,
            null
        )
        // Transferred services are announced only when registration changed the registry.
        if (updated) {
            if (transferred != null) {
                for (service in transferred as List<ServiceUpdate>) {
                    Log2.logDebug(
                        "DiscoveryManager",
                        "service transferred: device=" + Log2.describeDevice(deviceInfo) + ", service=" + service.serviceId,
                        null
                    )
                    notifyServiceAdded(discoveryService, service, deviceInfo)
                }
            }
        }
        return updated
    }

    /**
     * Reads the device's services before detaching the explorer, then reports each as lost to the
     * registrar only when the record changed; an unknown uuid changes nothing. The record stays in
     * the map here.
     */
    fun onDeviceLost(discoveryService: DiscoveryService, deviceInfo: DeviceInfo) {
        val services = (cache as DeviceRegistry).getServices(deviceInfo.uuid)
        val deviceRegistry = cache as DeviceRegistry
        val updated = synchronized(deviceRegistry) {
            val devices = deviceRegistry.devices as HashMap<Any?, Any?>
            val uuid = deviceInfo.uuid
            if (devices.containsKey(uuid)) {
                (devices[uuid] as DeviceRecord).removeExplorer(discoveryService)
            } else {
                false
            }
        }
        Log2.logDebug(
            "DiscoveryManager",
            "deviceLost(): uuid=" + Log2.describeDevice(deviceInfo) + " explorer=" + discoveryService.getChannelId()
                + " updated=" + updated,
            null
        )
        if (updated) {
            if (services != null) {
                for (service in services as List<ServiceUpdate>) {
                    (source as RegistrarService).onServiceLost(discoveryService, service, deviceInfo)
                }
            }
        }
    }

    /**
     * Wraps the record in a one-element list and, under the announcer monitor in lock, lets the
     * aggregator merge it unless the explorer's name is on the name list in stack; a non-empty
     * change list goes to the endpoint service.
     */
    fun onServiceAdded(discoveryService: DiscoveryService, record: DiscoveryRecord) {
        val arrayList = ArrayList<DiscoveryRecord>()
        arrayList.add(record)
        val obj = lock!!
        synchronized(obj) {
            if (!(stack as ArrayList<*>).contains(discoveryService.getName())) {
                val list = (config as ServiceAggregator).addRecords(discoveryService, arrayList)
                if (!list.isEmpty()) {
                    (source as EndpointDiscoveryService).updateCachedServices(list)
                }
            }
        }
    }

    /**
     * For each name in stack, removes that service from every aggregated group's record under the
     * aggregator's two locks, taken in that order. Groups that lost at least one service get a
     * ServiceChange naming their device, and all changes reach the endpoint service in one call
     * after the locks are released. The name list itself is not cleared.
     */
    fun flushPending() {
        if (!(stack as ArrayList<*>).isEmpty()) {
            val aggregator = config as ServiceAggregator
            val removedNames = stack as ArrayList<String>
            val changes = ArrayList<ServiceChange>()
            synchronized(aggregator.lock) {
                synchronized(aggregator.groupLock) {
                    for (group in (aggregator.groups as HashMap<*, *>).values as Collection<ServiceGroup>) {
                        val change = ServiceChange()
                        for (name in removedNames) {
                            if (group.record.services.remove(name) != null) {
                                ServiceChange.addRemoved(change, name)
                            }
                        }
                        if (change.removed != null) {
                            change.device = ServiceAggregator.toDevice(group)
                            changes.add(change)
                        }
                    }
                }
            }
            if (!changes.isEmpty()) {
                (source as EndpointDiscoveryService).updateCachedServices(changes)
            }
        }
    }

    /**
     * An offset past the end of its line is clamped to the line end, then the layout gives the
     * primary or secondary horizontal there.
     */
    fun getOffsetX(i: Int, primary: Boolean): Float {
        val layout = this.source as Layout
        val lineEnd = layout.getLineEnd(layout.getLineForOffset(i))
        var i2 = i
        if (i2 > lineEnd) {
            i2 = lineEnd
        }
        return if (primary) layout.getPrimaryHorizontal(i2) else layout.getSecondaryHorizontal(i2)
    }

    /**
     * Splits styled text into paragraphs: paragraph style ranges are merged onto the default
     * paragraph style, gaps between them get the default, and each range becomes a Paragraph
     * measured with its own span styles and placeholders. Slots end up as text in source,
     * placeholders in cache, the lazy minimum width in config, the lazy maximum width in stack and
     * the paragraphs in lock.
     */
    constructor(
        annotatedText: AnnotatedText,
        style: TextStyle,
        placeholders: List<*>,
        density: Density,
        fontFamilyResolver: FontFamilyResolver
    ) {
        this.source = annotatedText
        this.cache = placeholders
        val lazyThreadSafetyMode = LazyThreadSafetyMode.NONE
        // The initializer with 1 backs minIntrinsicWidth through config and the one with 0 backs
        // maxIntrinsicWidth through stack; neither runs until first read.
        this.config = lazy(lazyThreadSafetyMode, IntrinsicWidthInitializer(this, 1))
        this.stack = lazy(lazyThreadSafetyMode, IntrinsicWidthInitializer(this, 0))
        val intCount = annotatedText.text.length
        var content2 = annotatedText.paragraphStyles as List<*>?
        if (content2 == null) {
            content2 = emptyList<Any?>()
        }
        val rangeList = ArrayList<StringSpanModel>()
        val count = content2.size
        var cursor = 0
        var lastTo = 0
        val defaultStyle = style.paragraphStyle as ParagraphStyle

        // Ranges are taken in list order; text of length 10 with one range 3 to 6 yields default 0
        // to 3, merged 3 to 6 and default 6 to 10.
        while (cursor < count) {
            val range = content2[cursor] as StringSpanModel
            val rangeStyle = range.item as ParagraphStyle
            val rangeFrom = range.start
            if (rangeFrom != lastTo) {
                rangeList.add(StringSpanModel(defaultStyle, lastTo, rangeFrom))
            }
            val mergedStyle = defaultStyle.merge(rangeStyle)
            lastTo = range.end
            rangeList.add(StringSpanModel(mergedStyle, rangeFrom, lastTo))
            cursor++
        }

        if (lastTo != intCount) {
            rangeList.add(StringSpanModel(defaultStyle, lastTo, intCount))
        }

        // Empty text with no style ranges still gets one empty paragraph from 0 to 0.
        if (rangeList.isEmpty()) {
            rangeList.add(StringSpanModel(defaultStyle, 0, 0))
        }

        val content = ArrayList<Paragraph>(rangeList.size)

        for (paragraphIndex in 0 until rangeList.size) {
            val paragraphRange = rangeList[paragraphIndex]
            val paragraphStart = paragraphRange.start
            val paragraphEnd = paragraphRange.end

            val paragraphText: String = if (paragraphStart != paragraphEnd) {
                annotatedText.text.substring(paragraphStart, paragraphEnd)
            } else {
                ""
            }

            // Span styles are cut to this paragraph's range, in the coordinates of the new
            // per-paragraph text.
            val spanStyles = AnnotatedTextKt.localSpanStyles(annotatedText, paragraphStart, paragraphEnd)
            val paragraphAnnotated = AnnotatedText(paragraphText, spanStyles, null, null)
            var paraStyle = paragraphRange.item as ParagraphStyle
            // An unspecified direction takes the direction of the default style
            if (FontStyleUtils.isEqual(paraStyle.textDirection, Int.MIN_VALUE)) {
                paraStyle = ParagraphStyle(
                    paraStyle.textAlign,
                    defaultStyle.textDirection,
                    paraStyle.lineHeight,
                    paraStyle.textIndent,
                    paraStyle.platformStyle,
                    paraStyle.lineHeightStyle,
                    paraStyle.lineBreak,
                    paraStyle.hyphens,
                    paraStyle.textMotion
                )
            }

            // The paragraph style is merged onto the default once more, and the span style is
            // taken from the overall style.
            val mergedParaStyle = defaultStyle.merge(paraStyle)
            val mergedTextStyle = TextStyle(style.spanStyle, mergedParaStyle)
            val listAnnotations = paragraphAnnotated.spanStyles

            val allPlaceholders = this.cache as List<*>
            val filteredPlaceholders = ArrayList<StringSpanModel>(allPlaceholders.size)
            for (i in 0 until allPlaceholders.size) {
                val placeholder = allPlaceholders[i] as StringSpanModel
                // Keeps only placeholders intersecting this paragraph; the check below then
                // requires them to lie fully inside it.
                if (AnnotatedTextKt.intersect(paragraphStart, paragraphEnd, placeholder.start, placeholder.end)) {
                    filteredPlaceholders.add(placeholder)
                }
            }

            // Placeholders are moved into the paragraph's own coordinates
            val paragraphPlaceholders = ArrayList<StringSpanModel>(filteredPlaceholders.size)
            for (placeholder in filteredPlaceholders) {
                val placeholderStart = placeholder.start
                // A placeholder that intersects but sticks out of the paragraph throws; with
                // paragraph 3 to 6, placeholder 2 to 5 fails while 3 to 5 becomes 0 to 2.
                if (paragraphStart <= placeholderStart) {
                    val placeholderEnd = placeholder.end
                    if (placeholderEnd <= paragraphEnd) {
                        paragraphPlaceholders.add(
                            StringSpanModel(
                                placeholder.item,
                                placeholderStart - paragraphStart,
                                placeholderEnd - paragraphStart
                            )
                        )
                        continue
                    }
                }
                throw IllegalArgumentException("placeholder can not overlap with paragraph.")
            }
            val textLayout = TextLayoutMeasurer(
                paragraphText,
                mergedTextStyle,
                listAnnotations,
                paragraphPlaceholders,
                fontFamilyResolver,
                density
            )
            // Each Paragraph keeps its absolute start and end in the full text alongside the
            // measured layout.
            content.add(Paragraph(textLayout, paragraphStart, paragraphEnd))
        }
        // The paragraph list in lock is what hasStaleResolvedFonts reads.
        this.lock = content
    }
}
