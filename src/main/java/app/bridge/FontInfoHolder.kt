/*
 * Collects several unrelated helpers in one class that implements many interfaces, with the
 * constructor's integer `variant` choosing the branch taken in `encode`, `createTypeface`,
 * `fromMap` and `toString`. The largest path is `encode`: with variant 24 it dispatches to a
 * format-specific writer, and with any other variant it renders an Aztec symbol into a scaled
 * `BitMatrix`. The other instance methods are independent: they cache registration, build
 * typefaces from a weight and style, parse maps into objects, read package signatures and rewrap
 * component descriptors. The companion object holds a shared `instance` field and stateless
 * helpers for raster images, line paths and deleting text around the caret.
 */
package app.bridge

import A6.NamedFactory
import B0.StringJoiner
import B1.MarkerSpan
import E9.FileComparator
import G7.ContextHolder
import M8.RasmContext
import Ma.Clearable
import N4.ImageCache
import N4.ImageCacheEntry
import P1.CompositionSpan
import Q.FormatNames
import S4.AnalyticsListener
import S4.AnalyticsOptions
import S8.RasmImage
import S8.RasmLayerGroup
import W8.AppInfo
import W8.PlayerContext
import X0.FontUtils
import X0.FontWeight
import X3.StateHolder
import X6.ComponentDescriptor
import X6.ComponentLookup
import X6.InstanceFactory
import X7.EncodeHint
import X7.Writer
import X8.JsonParser
import Y0.StringFormatter
import Y4.CacheFile
import Z7.AztecUtils
import Z7.HighLevelEncoder
import Z7.State
import Z7.Token
import Zd.Removable
import app.crashlytics.MultiWriter
import a8.BitArray
import a8.BitMatrix
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection
import androidx.lifecycle.Z_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import e8.IndexedEncoder
import e8.NumericEncoder
import e8.PlainEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.LinkedList
import java.util.EnumMap
import y.HashUtils

/**
 * The only state is `variant`, fixed at construction. Many interface methods ignore it and return
 * constants, so behaviour differs only in the methods that branch on it.
 */
open class FontInfoHolder(@JvmField val variant: Int) : Delegate, AnalyticsListener, Clearable, Scalable, InstanceFactory,
    RewardItem, Writer, Removable {

    /**
     * Delegates directly to the registrar's generated component lambda with the given lookup and
     * returns its result unchanged.
     */
    override fun create(lookup: ComponentLookup): Any {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(lookup)
    }

    /**
     * These accessor overrides do no work. The two methods here throw `IllegalStateException`; the
     * following ones return the fixed values shown, such as a start of 0 and an end of 1.
     */
    override fun acceptsValue(value: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun currentState(): StateHolder {
        throw IllegalStateException("not implemented")
    }

    override fun clear() {}

    override fun containsValue(value: Float): Boolean {
        return false
    }

    override fun startValue(): Float {
        return 0.0f
    }

    /**
     * The whole cache lookup and insert runs while holding the `ImageCache` class lock, so
     * concurrent callers cannot create two entries for the same key. A null `cacheFile` skips
     * caching entirely, but the logger refresh below still runs.
     */
    fun register(context: Context, cacheFile: CacheFile?, options: AnalyticsOptions?) {
        synchronized(ImageCache::class.java) {
            if (cacheFile != null) {
                val entries = ImageCache.entries
                // Entries are keyed by `cacheFile.cacheKey()`. An existing entry is reused and a
                // new `ImageCacheEntry` is created only on a miss, so `attach(options)` always
                // applies to the single entry stored for that key.
                var entry = entries.get(cacheFile.cacheKey()) as ImageCacheEntry?
                if (entry == null) {
                    entry = ImageCacheEntry(context, cacheFile)
                    entries.put(cacheFile.cacheKey(), entry)
                    cacheFile.label()
                    cacheFile.cacheKey()
                }
                entry.attach(options)
                cacheFile.label()
                cacheFile.cacheKey()
            }
        }
        // The logger refresh happens after the lock is released and only when the static logger
        // field is non-null.
        val logger = com.facebook.appevents.m_2.b
        if (logger != null) {
            (logger as ContextHolder).refresh()
        }
    }

    override fun getAll(): Map<*, *>? {
        return null
    }

    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }

    /**
     * `format` is mapped through `HashUtils.ordinal` only in variant 24. Every other variant takes
     * the Aztec path, which accepts only format 1 and throws for anything else.
     */
    override fun encode(contents: String, format: Int, hints: EnumMap<*, *>): BitMatrix {
        when (variant) {
            24 -> {
                // Picks the writer for the requested barcode format
                val writer: Writer = when (HashUtils.ordinal(format)) {
                    // Index 0 creates a `FontInfoHolder` with variant 26, which is not 24, so its
                    // `encode` runs the Aztec branch below. Indices 9, 12 and 13 have no case and
                    // throw along with any other unlisted value.
                    0 -> FontInfoHolder(26)
                    1 -> PlainEncoder()
                    2 -> IndexedEncoder(2)
                    3 -> IndexedEncoder(3)
                    4 -> IndexedEncoder(1)
                    5 -> Z_2(7)
                    6 -> NumericEncoder(1)
                    7 -> NumericEncoder(0)
                    8 -> IndexedEncoder(0)
                    10 -> com.google.gson.internal.e_2(20)
                    11 -> com.google.gson.internal.e_2(23)
                    14 -> MultiWriter(8)
                    15 -> NumericEncoder(2)
                    else -> throw IllegalArgumentException("No encoder available for format " + FormatNames.nameOf(format))
                }
                return writer.encode(contents, format, hints)
            }

            else -> {
                // The three hints are optional. Defaults are the ISO-8859-1 charset, 33 for error
                // correction and 0 layers, which means "choose automatically". Non-numeric ECC or
                // layer hints make `parseInt` throw `NumberFormatException`.
                var charset: Charset = StandardCharsets.ISO_8859_1
                val charsetHint = EncodeHint.CHARACTER_SET
                if (hints.containsKey(charsetHint)) {
                    charset = Charset.forName(hints[charsetHint]!!.toString())
                }
                val eccHint = EncodeHint.ERROR_CORRECTION
                val eccPercent = if (hints.containsKey(eccHint)) Integer.parseInt(hints[eccHint]!!.toString()) else 33
                val layersHint = EncodeHint.AZTEC_LAYERS
                val layers: Int
                if (hints.containsKey(layersHint)) {
                    layers = Integer.parseInt(hints[layersHint]!!.toString())
                } else {
                    layers = 0
                }
                // This format check runs only after the hints are parsed, so a malformed hint
                // throws before an unsupported format is reported.
                if (format != 1) {
                    throw IllegalArgumentException("Can only encode AZTEC, but got " + FormatNames.nameOf(format))
                }

                // Find the cheapest sequence of encoder states for the text
                val bytes = contents.toByteArray(charset)
                val encoder = HighLevelEncoder(bytes)
                // `states` is the set of candidate encodings covering the text so far. It starts
                // from `State.INITIAL` and is pruned by `simplifyStates` after each character or
                // pair, which keeps the search from growing without bound.
                var states: Collection<State> = Collections.singletonList(State.INITIAL)
                val text = encoder.text
                var index = 0
                while (index < text.size) {
                    val nextIndex = index + 1
                    // At the last character `nextChar` is 0, so no pair can form and the final
                    // character always takes the single-character path.
                    val nextChar: Int = if (nextIndex < text.size) text[nextIndex].toInt() else 0
                    // Two-character punctuation pairs: CR LF, ". ", ", ", ": "
                    val pairCode = when (text[index].toInt()) {
                        // A non-zero `pairCode` means two characters can be encoded together as
                        // one code. For example, "\r\n" gives pairCode 2 and ", " gives 4; any
                        // other combination gives 0.
                        13 -> if (nextChar == 10) 2 else 0
                        44 -> if (nextChar == 32) 4 else 0
                        46 -> if (nextChar == 32) 3 else 0
                        58 -> if (nextChar == 32) 5 else 0
                        else -> 0
                    }
                    if (pairCode > 0) {
                        // Each state offers several ways to emit the pair: a latch to mode 4, a
                        // shift to mode 4 unless already in that mode, and, for codes 3 and 4, a
                        // latch to mode 2 that appends `16 - pairCode` followed by 1. A state
                        // already inside a binary shift can also add both bytes raw.
                        val next = LinkedList<State>()
                        for (state in states) {
                            val ended = state.endBinaryShift(index)
                            next.add(ended.latchAndAppend(4, pairCode))
                            if (state.mode != 4) {
                                next.add(ended.shiftAndAppend(4, pairCode))
                            }
                            if (pairCode == 3 || pairCode == 4) {
                                next.add(ended.latchAndAppend(2, 16 - pairCode).latchAndAppend(2, 1))
                            }
                            if (state.binaryShiftByteCount > 0) {
                                next.add(state.addBinaryShiftChar(index).addBinaryShiftChar(nextIndex))
                            }
                        }
                        states = HighLevelEncoder.simplifyStates(next)
                        // Setting `index` to `nextIndex` here, plus the `index++` at the loop end,
                        // advances by two so the second character of the pair is not encoded
                        // again.
                        index = nextIndex
                    } else {
                        val next = LinkedList<State>()
                        for (state in states) {
                            val ch = text[index].toInt() and 0xff
                            val charMap = HighLevelEncoder.CHAR_MAP
                            // Latching is offered for every mode that contains the character when
                            // the current mode lacks it. When the current mode has it, only the
                            // current mode and mode 2 are tried. Shifting is offered only when the
                            // current mode lacks the character and `SHIFT_TABLE` allows that
                            // transition.
                            val charInCurrentTable = charMap[state.mode][ch] > 0
                            var mode = 0
                            var ended: State? = null
                            while (mode <= 4) {
                                val code = charMap[mode][ch]
                                if (code > 0) {
                                    // `endBinaryShift(index)` is computed lazily, once per state,
                                    // and only when some mode can encode the character.
                                    if (ended == null) {
                                        ended = state.endBinaryShift(index)
                                    }
                                    if (!charInCurrentTable || mode == state.mode || mode == 2) {
                                        next.add(ended!!.latchAndAppend(mode, code))
                                    }
                                    if (!charInCurrentTable && HighLevelEncoder.SHIFT_TABLE[state.mode][mode] >= 0) {
                                        next.add(ended!!.shiftAndAppend(mode, code))
                                    }
                                }
                                mode++
                            }
                            // Binary shift is kept as an option when one is already open, or when
                            // the current mode cannot encode the byte at all.
                            if (state.binaryShiftByteCount > 0 || charMap[state.mode][ch] == 0) {
                                next.add(state.addBinaryShiftChar(index))
                            }
                        }
                        states = HighLevelEncoder.simplifyStates(next)
                    }
                    index++
                }
                // The winning state is the minimum under `FileComparator(4)`. Its binary shift is
                // closed at the end of the text, then the token chain, which links backwards
                // through `previous`, is reversed with `addFirst` so tokens append to `bits` in
                // text order.
                val best = Collections.min(states, FileComparator(4))
                val tokens = LinkedList<Token>()
                var token: Token? = best.endBinaryShift(text.size).token
                while (token != null) {
                    tokens.addFirst(token)
                    token = token.previous
                }
                val bits = BitArray()
                val iterator = tokens.iterator()
                while (iterator.hasNext()) {
                    iterator.next().appendTo(bits, text)
                }

                // Choose the symbol size and layer count
                val bitCount = bits.size
                // `eccBits` comes from `StringFormatter.scaledPlus` applied to the data bit count,
                // the ECC percentage, 100 and 11. `totalBits` is the capacity needed before bit
                // stuffing is considered.
                val eccBits = StringFormatter.scaledPlus(bitCount, eccPercent, 100, 11)
                val totalBits = bitCount + eccBits
                val wordSizes = AztecUtils.WORD_SIZE
                var compact = false
                var layerCount = 0
                var totalBitsInLayer = 0
                var wordSize = 0
                var stuffedBits: BitArray? = null
                if (layers == 0) {
                    var found = false
                    var candidate = 0
                    // Candidates 0..3 are compact symbols with 1..4 layers, and 4..32 are full
                    // symbols where layerCount equals the candidate. Capacity is `(88 or 112 +
                    // 16*layers) * layers`: for example, compact 1 layer holds 104 bits and full 4
                    // layers holds (112+64)*4 = 704.
                    while (candidate <= 32) {
                        compact = candidate <= 3
                        layerCount = if (compact) candidate + 1 else candidate
                        totalBitsInLayer = ((if (compact) 88 else 112) + (layerCount shl 4)) * layerCount
                        if (totalBits <= totalBitsInLayer) {
                            // Stuffing is recomputed only when the word size changes between
                            // candidates, since the stuffed result depends only on `wordSize`.
                            if (stuffedBits == null || wordSize != wordSizes[layerCount]) {
                                wordSize = wordSizes[layerCount]
                                stuffedBits = AztecUtils.stuffBits(bits, wordSize)
                            }
                            // Usable bits round capacity down to whole codewords. A compact symbol
                            // also requires the stuffed data to fit in 64 words, because its mode
                            // message stores the word count in 6 bits.
                            val usableBits = totalBitsInLayer - totalBitsInLayer % wordSize
                            if ((!compact || stuffedBits!!.size <= wordSize shl 6) && stuffedBits!!.size + eccBits <= usableBits) {
                                found = true
                                break
                            }
                        }
                        candidate++
                    }
                    if (!found) {
                        throw IllegalArgumentException("Data too large for an Aztec code")
                    }
                } else {
                    // A negative `layers` hint requests a compact symbol and a positive one a full
                    // symbol. The absolute value is the layer count, capped at 4 for compact and
                    // 32 for full.
                    compact = layers < 0
                    layerCount = Math.abs(layers)
                    if (layerCount > (if (compact) 4 else 32)) {
                        throw IllegalArgumentException(StringJoiner.concat("Illegal value ", layers, " for layers"))
                    }
                    totalBitsInLayer = ((if (compact) 88 else 112) + (layerCount shl 4)) * layerCount
                    wordSize = wordSizes[layerCount]
                    val usableBits = totalBitsInLayer - totalBitsInLayer % wordSize
                    val stuffed = AztecUtils.stuffBits(bits, wordSize)
                    stuffedBits = stuffed
                    val stuffedSize = stuffed.size
                    // An explicit layer count is never increased. If the stuffed data plus ECC
                    // bits do not fit the usable bits, or exceed 64 words in compact mode, an
                    // exception is thrown.
                    if (eccBits + stuffedSize > usableBits) {
                        throw IllegalArgumentException("Data to large for user specified layer")
                    }
                    if (compact && stuffedSize > wordSize shl 6) {
                        throw IllegalArgumentException("Data to large for user specified layer")
                    }
                }
                // `messageBits` fills the whole layer capacity, data followed by check words, so
                // the layer-drawing loop below can read any index up to `totalBitsInLayer`.
                val messageBits = AztecUtils.generateCheckWords(stuffedBits!!, totalBitsInLayer, wordSize)
                val messageSizeInWords = stuffedBits.size / wordSize
                val modeMessage = BitArray()
                val modeWithCheck: BitArray
                // The mode message stores layerCount-1 and word count-1: 2+6 = 8 bits padded with
                // checks to 28 bits in compact mode, or 5+11 = 16 bits padded to 40 bits in full
                // mode. Both use 4-bit words.
                if (compact) {
                    modeMessage.appendBits(layerCount - 1, 2)
                    modeMessage.appendBits(messageSizeInWords - 1, 6)
                    modeWithCheck = AztecUtils.generateCheckWords(modeMessage, 28, 4)
                } else {
                    modeMessage.appendBits(layerCount - 1, 5)
                    modeMessage.appendBits(messageSizeInWords - 1, 11)
                    modeWithCheck = AztecUtils.generateCheckWords(modeMessage, 40, 4)
                }

                // Map logical positions to matrix positions, skipping the reference grid lines
                val baseMatrixSize = (if (compact) 11 else 14) + (layerCount shl 2)
                val alignmentMap = IntArray(baseMatrixSize)
                val matrixSize: Int
                if (compact) {
                    for (i in 0 until baseMatrixSize) {
                        alignmentMap[i] = i
                    }
                    matrixSize = baseMatrixSize
                } else {
                    val origCenter = baseMatrixSize / 2
                    // Example: full 5 layers gives base 34 and `origCenter` 17, so matrixSize =
                    // (16/15)*2 + 35 = 37. With 4 layers the base is 30 and the size stays 31,
                    // because no grid offset is needed.
                    matrixSize = (origCenter - 1) / 15 * 2 + (baseMatrixSize + 1)
                    val center = matrixSize / 2
                    for (i in 0 until origCenter) {
                        val newOffset = i / 15 + i
                        alignmentMap[origCenter - i - 1] = center - newOffset - 1
                        alignmentMap[origCenter + i] = newOffset + center + 1
                    }
                }
                val matrix = BitMatrix(matrixSize, matrixSize)

                // Draw the data layers
                var rowOffset = 0
                // Layer i consumes 8*rowSize bits, drawn as four sides of rowSize columns, each
                // two modules deep. Example: compact 1 layer gives rowSize 13 and 104 bits,
                // matching its capacity.
                for (i in 0 until layerCount) {
                    val rowSize = ((layerCount - i) shl 2) + (if (compact) 9 else 12)
                    for (j in 0 until rowSize) {
                        val columnOffset = j shl 1
                        for (k in 0 until 2) {
                            // The four tests read consecutive quarter-blocks of the layer's bits
                            // at offsets 0, 2*rowSize, 4*rowSize and 6*rowSize. Each block is
                            // placed on a different side, rotating around the symbol.
                            if (messageBits.get(rowOffset + columnOffset + k)) {
                                val low = i shl 1
                                matrix.set(alignmentMap[low + k], alignmentMap[low + j])
                            }
                            if (messageBits.get((rowSize shl 1) + rowOffset + columnOffset + k)) {
                                val low = i shl 1
                                matrix.set(alignmentMap[low + j], alignmentMap[baseMatrixSize - 1 - low - k])
                            }
                            if (messageBits.get((rowSize shl 2) + rowOffset + columnOffset + k)) {
                                val high = baseMatrixSize - 1 - (i shl 1)
                                matrix.set(alignmentMap[high - k], alignmentMap[high - j])
                            }
                            if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                                val low = i shl 1
                                matrix.set(alignmentMap[baseMatrixSize - 1 - low - j], alignmentMap[low + k])
                            }
                        }
                    }
                    rowOffset += rowSize shl 3
                }

                // Draw the mode message around the bull's eye
                val center = matrixSize / 2
                if (compact) {
                    for (i in 0 until 7) {
                        val offset = center - 3 + i
                        if (modeWithCheck.get(i)) {
                            matrix.set(offset, center - 5)
                        }
                        if (modeWithCheck.get(i + 7)) {
                            matrix.set(center + 5, offset)
                        }
                        if (modeWithCheck.get(20 - i)) {
                            matrix.set(offset, center + 5)
                        }
                        if (modeWithCheck.get(27 - i)) {
                            matrix.set(center - 5, offset)
                        }
                    }
                } else {
                    for (i in 0 until 10) {
                        // In full mode, `i / 5` skips one position after the first five bits,
                        // leaving the centre grid line on each side clear.
                        val offset = i / 5 + (center - 5 + i)
                        if (modeWithCheck.get(i)) {
                            matrix.set(offset, center - 7)
                        }
                        if (modeWithCheck.get(i + 10)) {
                            matrix.set(center + 7, offset)
                        }
                        if (modeWithCheck.get(29 - i)) {
                            matrix.set(offset, center + 7)
                        }
                        if (modeWithCheck.get(39 - i)) {
                            matrix.set(center - 7, offset)
                        }
                    }
                }
                if (compact) {
                    AztecUtils.drawBullsEye(matrix, center, 5)
                } else {
                    AztecUtils.drawBullsEye(matrix, center, 7)
                    // Reference grid lines every 16 modules
                    var i = 0
                    var j = 0
                    // Grid lines run through the centre and then every 16 modules outward. They
                    // are drawn only on every second module, starting at the centre's parity,
                    // across the full matrix width and height.
                    while (i < baseMatrixSize / 2 - 1) {
                        var k = center and 1
                        while (k < matrixSize) {
                            val left = center - j
                            matrix.set(left, k)
                            val right = center + j
                            matrix.set(right, k)
                            matrix.set(k, left)
                            matrix.set(k, right)
                            k += 2
                        }
                        i += 15
                        j += 16
                    }
                }

                // Scale up to at least 200x200
                val inputWidth = matrix.width
                val outputWidth = Math.max(200, inputWidth)
                val inputHeight = matrix.height
                val outputHeight = Math.max(200, inputHeight)
                val multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight)
                val leftPadding = (outputWidth - inputWidth * multiple) / 2
                var topPadding = (outputHeight - inputHeight * multiple) / 2
                val output = BitMatrix(outputWidth, outputHeight)
                var inputY = 0
                while (inputY < inputHeight) {
                    var outputX = leftPadding
                    var inputX = 0
                    while (inputX < inputWidth) {
                        if (matrix.get(inputX, inputY)) {
                            // Each set input module becomes a `multiple`-sized square.
                            // `topPadding` is reused as the running output row and advances by
                            // `multiple` per input row.
                            output.setRegion(outputX, topPadding, multiple, multiple)
                        }
                        inputX++
                        outputX += multiple
                    }
                    inputY++
                    topPadding += multiple
                }
                return output
            }
        }
    }

    override fun putAll(values: Map<*, *>?) {}

    override fun isEmpty(): Boolean {
        return true
    }

    override fun endValue(): Float {
        return 1.0f
    }

    /**
     * Variant 20 uses the weight-aware `Typeface.create`, whose italic flag comes from
     * `matches(style, 1)`. Other variants reduce the weight to bold or not, with SEMI_BOLD and
     * heavier counting as bold, and pick one of the four `defaultFromStyle` styles. Both paths
     * return `Typeface.DEFAULT` when `matches(style, 0)` holds and the weight is NORMAL.
     */
    fun createTypeface(fontWeight: FontWeight, style: Int): Typeface {
        when (variant) {
            20 -> return if (FontUtils.matches(style, 0) && fontWeight == FontWeight.NORMAL) Typeface.DEFAULT
            else Typeface.create(Typeface.DEFAULT, fontWeight.weight, FontUtils.matches(style, 1))

            else -> {
                var typefaceStyle = 0
                val typeface: Typeface
                if (FontUtils.matches(style, 0) && fontWeight == FontWeight.NORMAL) {
                    typeface = Typeface.DEFAULT
                } else {
                    val bold = fontWeight.compareTo(FontWeight.SEMI_BOLD) >= 0
                    val italic = FontUtils.matches(style, 1)
                    if (italic && bold) {
                        typefaceStyle = Typeface.BOLD_ITALIC
                    } else if (bold) {
                        typefaceStyle = Typeface.BOLD
                    } else if (italic) {
                        typefaceStyle = Typeface.ITALIC
                    }
                    typeface = Typeface.defaultFromStyle(typefaceStyle)
                }
                return typeface
            }
        }
    }

    fun fromMap(map: Map<*, *>?): Any? {
        when (variant) {
            // Variant 18 starts with false flags and a null `appName`, overwriting each only when
            // its key is present. A present key with a null value sets the field to null. The
            // object is returned only when `id` contains the given literal; otherwise the result
            // is null, including when `map` is null.
            18 -> {
                val playerContext = PlayerContext()
                playerContext.visible = false
                playerContext.mediaPlayer = false
                playerContext.running = false
                playerContext.appName = null
                if (map != null) {
                    val id = map["id"] as String?
                    if (map.containsKey("appName")) {
                        playerContext.appName = map["appName"] as String?
                    }
                    if (map.containsKey("visible")) {
                        playerContext.visible = map["visible"] as Boolean?
                    }
                    if (map.containsKey("media_player")) {
                        playerContext.mediaPlayer = map["media_player"] as Boolean?
                    }
                    if (map.containsKey("running")) {
                        playerContext.running = map["running"] as Boolean?
                    }
                    if (id != null && id.contains("3201412000694")) {
                        return playerContext
                    }
                }
                return null
            }

            else -> {
                // Other variants require a non-null map, since `!!` throws on null. `isSupport` is
                // parsed as JSON into a map, `uri` is parsed with `Uri.parse`, and both are passed
                // with the string fields to `AppInfo`.
                val values = map!!
                val id = values["id"] as String?
                val version = values["version"] as String?
                val name = values["name"] as String?
                val type = values["type"] as String?
                val support = JsonParser.parseMap(values["isSupport"] as String?)
                val uri = Uri.parse(values["uri"] as String?)
                return AppInfo(id, version, name, type, support, uri)
            }
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // Returns the `signatures` field of the package info fetched with flag 64. An unknown
        // package throws `NameNotFoundException`.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun hasMarker(sequence: CharSequence?): Boolean {
        // True only when the sequence itself is a `MarkerSpan` instance, not when it merely
        // contains such a span.
        return sequence is MarkerSpan
    }

    fun wrapComponents(registrar: ComponentRegistrar): List<*> {
        val list = ArrayList<Any?>()
        // Descriptors keep their order. A named descriptor is rebuilt with every field copied
        // except the factory, which is replaced by `NamedFactory(12, name, original)`. Unnamed
        // descriptors are added unchanged.
        for (component in registrar.components) {
            var descriptor = component as ComponentDescriptor
            val name = descriptor.name
            if (name != null) {
                val factory = NamedFactory(12, name, descriptor)
                descriptor = ComponentDescriptor(
                    name,
                    descriptor.providedInterfaces,
                    descriptor.dependencies,
                    descriptor.instantiation,
                    descriptor.type,
                    factory,
                    descriptor.publishedEvents
                )
            }
            list.add(descriptor)
        }
        return list
    }

    override fun remove(key: String) {}

    override fun run() {}

    override fun toString(): String {
        return when (variant) {
            // Only variant 2 has a custom string; every other variant uses the default
            // `Object.toString`.
            2 -> "EmptyAction"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * A shared mutable slot for one instance; nothing in this class reads or writes it.
         */
        @JvmField
        var instance: FontInfoHolder? = null


        @JvmStatic
        fun createRasmImage(context: RasmContext): RasmImage? {
            // Returns null when there are no bitmaps. Bounds always come from bitmap `b`.
            // `useAlternate` selects only which bitmap, `d` or `b`, backs the second layer group.
            if (context.bitmaps == null) return null
            val useAlternate = context.options.useAlternate
            val orientation = context.orientation
            val matrix = context.matrix
            val drawableWidth = (context.bitmaps!!.b as Bitmap).width
            val drawableHeight = (context.bitmaps!!.b as Bitmap).height
            val bounds = Rect(0, 0, drawableWidth, drawableHeight)
            val image = RasmImage(bounds, orientation)
            val groups = if (useAlternate) {
                val strokingFill = context.bitmaps!!.d as Bitmap
                mutableListOf(image, RasmLayerGroup(strokingFill))
            } else {
                val strokingFill = context.bitmaps!!.b as Bitmap
                mutableListOf(image, RasmLayerGroup(strokingFill))
            }
            val group = RasmLayerGroup()
            group.layers = groups
            return RasmImage(
                matrix,
                group
            )
        }


        @JvmStatic
        fun createLine(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        @JvmStatic
        fun deleteSurroundingText(
            inputConnection: InputConnection?,
            text: Editable?,
            beforeLength: Int,
            afterLength: Int,
            asCodePoints: Boolean
        ): Boolean {
            var result = false
            // Any null argument or negative length ends the call with false and no edit.
            if (text == null || inputConnection == null ||
                beforeLength < 0 || afterLength < 0
            ) return false

            val selectionStart = Selection.getSelectionStart(text)
            var selectionEnd = Selection.getSelectionEnd(text)
            // Works only with a collapsed caret. A missing selection (-1) or a non-empty selection
            // returns false.
            if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                return false
            } else {
                var beforeEnd = selectionStart
                var afterEnd = selectionEnd
                if (asCodePoints) {
                    var j: Int
                    var pendingSurrogate: Boolean

                    // In code-point mode the range is measured in code points, counting a
                    // surrogate pair as one. An unpaired surrogate in the walked range sets the
                    // end to -1 and aborts the call.
                    var iBeforeResult = Math.max(beforeLength, 0)
                    j = text.length
                    if (beforeEnd < 0 || j < beforeEnd || iBeforeResult < 0) {
                        beforeEnd = -1
                    } else {
                        pendingSurrogate = false

                        before@
                        while (true) {
                            while (iBeforeResult != 0) {
                                --beforeEnd
                                if (beforeEnd < 0) {
                                    // Reaching the start of the text stops at 0, unless a low
                                    // surrogate is still waiting for its high half, which counts
                                    // as invalid.
                                    if (pendingSurrogate) {
                                        beforeEnd = -1
                                    } else {
                                        beforeEnd = 0
                                    }
                                    break@before
                                }

                                val idx = text[beforeEnd]
                                if (pendingSurrogate) {
                                    if (!Character.isHighSurrogate(idx)) {
                                        beforeEnd = -1
                                        break@before
                                    }
                                    pendingSurrogate = false
                                    --iBeforeResult
                                } else if (Character.isSurrogate(idx)) {
                                    pendingSurrogate = true
                                    // Walking backwards, a high surrogate must come after its low
                                    // partner. Meeting one first means a broken pair.
                                    if (Character.isHighSurrogate(idx)) {
                                        beforeEnd = -1
                                        break@before
                                    }
                                } else {
                                    --iBeforeResult
                                }
                            }
                            break
                        }
                    }

                    iBeforeResult = Math.max(afterLength, 0)
                    j = text.length
                    if (afterEnd < 0 || j < afterEnd || iBeforeResult < 0) {
                        afterEnd = -1
                    } else {
                        pendingSurrogate = false

                        after@
                        while (true) {
                            while (iBeforeResult != 0) {
                                // At the end of the text the walk stops at the text length, unless
                                // a high surrogate is still waiting for its low half.
                                if (afterEnd >= j) {
                                    if (pendingSurrogate) {
                                        afterEnd = -1
                                    }
                                    break@after
                                }

                                val idx = text[afterEnd]
                                if (pendingSurrogate) {
                                    if (!Character.isLowSurrogate(idx)) {
                                        afterEnd = -1
                                        break@after
                                    }
                                    pendingSurrogate = false
                                    --iBeforeResult
                                    ++afterEnd
                                } else if (Character.isSurrogate(idx)) {
                                    pendingSurrogate = true
                                    ++afterEnd
                                    if (Character.isLowSurrogate(idx)) {
                                        afterEnd = -1
                                        break@after
                                    }
                                } else {
                                    --iBeforeResult
                                    ++afterEnd
                                }
                            }
                            break
                        }
                    }

                    if (beforeEnd == -1 || afterEnd == -1) {
                        return false
                    }
                } else {
                    // In char mode the range is clamped, not rejected. Example: caret at 3 with
                    // lengths 1 and 1 gives the range 2..4.
                    beforeEnd = Math.max(selectionStart - beforeLength, 0)
                    afterEnd = Math.min(selectionEnd + afterLength, text.length)
                }

                // Deletion happens only when the range touches at least one `CompositionSpan`.
                // Without one, the method returns false and the text is untouched.
                val spans = text.getSpans(
                    beforeEnd,
                    afterEnd,
                    CompositionSpan::class.java
                )
                if (spans != null && !spans.isEmpty()) {
                    // `selectionEnd` is reused as the range start, beginning at `beforeEnd` and
                    // lowered to the earliest span start, while `afterEnd` grows to the latest
                    // span end. Partly covered spans are therefore removed whole.
                    selectionEnd = beforeEnd

                    // Widen the range to cover every span it touches
                    for (span in spans) {
                        selectionEnd = Math.min(text.getSpanStart(span), selectionEnd)
                        afterEnd = Math.max(text.getSpanEnd(span), afterEnd)
                    }

                    var startRange = Math.max(selectionEnd, 0)
                    var endRange = Math.min(afterEnd, text.length)

                    // The delete is wrapped in a batch edit on the input connection, with the
                    // range clamped to 0..length before deleting.
                    inputConnection.beginBatchEdit()
                    text.delete(startRange, endRange)
                    inputConnection.endBatchEdit()
                    result = true
                }

                return result
            }
        }
    }
}
