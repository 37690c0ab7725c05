package app.storage

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import androidx.work.impl.WorkDatabase_Impl

import java.io.File
import java.io.IOException
import java.io.StringReader
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.TreeMap

import kotlin.math.max
import kotlin.math.min

import buffer.Output
import buffer.Sink
import callback.Callback
import checks.PointUtils
import database.MigrationRegistry
import descriptor.PathElement
import descriptor.PathKind
import events.DatabaseCallback
import geometry.Coordinates
import immutable.Capacity
import immutable.HealthCheck
import immutable.ResultSet
import input.Flags
import input.LayoutPass
import input.LayoutRequest
import input.PointerCallback
import json.JsonSyntaxError
import json.Scanner
import keymap.IndexMap
import keymap.IndexMaps
import lanes.LaneEntry
import layout.KeyIndexMap
import layout.RangeEntry
import layout.Segment
import lexer.Token
import migration.Migration
import node.Writer2
import parser.JsonListener
import range.NearestRange
import schema.MigrationSet
import search.SegmentSearch
import serial.Skip
import sqlite.Database
import stream.Closeable2
import util.LaneList
import vector.SegmentTableHolder

/**
 * Holds one of several unrelated data structures, chosen by the constructor: kind records which
 * one, and storage, extra and size are reinterpreted by each mode. Methods cast these fields to
 * the types their mode needs, so calling a method meant for another mode fails with a
 * ClassCastException rather than returning a value.
 */
class SlotBuffer : KeyIndexMap, Closeable2 {
    @JvmField
    val kind: Int
    @JvmField
    var storage: Any? = null
    @JvmField
    var extra: Any? = null
    @JvmField
    var size: Int = 0

    /**
     * Sets only kind and leaves storage and extra null and size 0; the marker parameter only
     * selects this overload.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(marker: Byte, kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                // Kind 5: a 16-slot int window starting at offset size 0, with lane entries kept
                // beside it; used by setValue, getValueAt and shiftTo.
                storage = IntArray(16)
                extra = LaneList()
            }

            // Kind 11: storage stays null until init supplies the next consumer for process.
            11 -> { extra = Sink() }
            else -> {
                // Every other kind starts an empty segment table with 16 slots, filled by
                // appendRange and read by findSegment.
                storage = SegmentTableHolder(arrayOfNulls<RangeEntry>(16))
            }
        }
    }

    /**
     * Kind 4 is the mode runMigrations expects: the registry in storage and the migration set in
     * extra.
     */
    constructor(map: MigrationRegistry, set: MigrationSet) {
        this.kind = 4
        size = 12
        storage = map
        extra = set
    }

    constructor(range: NearestRange, source: androidx.compose.foundation.lazy.layout.b_2) {
        // Builds an index map plus a key array for the indices first..last, after clamping last to
        // what the source holds.
        kind = 3
        val bases = source.f()
        val first = range.first
        // Only first is checked for sign; last is clamped on the next line instead of being
        // rejected.
        if (first < 0) throw IllegalStateException("negative nearestRange.first")
        // Example: a range of 5..20 over 10 items gives last 9, so the count below is 5.
        val last = min(range.last, bases.size - 1)
        if (last < first) {
            // An empty window still sets every field, so indexOf answers through the empty map and
            // getAt returns null for any index.
            storage = IndexMaps.EMPTY
            extra = emptyArray<Any?>()
            size = 0
            return
        }
        val count = last - first + 1
        extra = arrayOfNulls<Any>(count)
        // size keeps first so that getAt can read extra[index - first].
        size = first
        val map = IndexMap(count)
        val fill = androidx.compose.foundation.lazy.layout.e_2(first, last, map, this)
        bases.checkIndex(first)
        bases.checkIndex(last)
        require(last >= first) { "toIndex ($last) should be not smaller than fromIndex ($first)" }
        val table = bases.storage as SegmentTableHolder
        // The segment found contains first but may start below it, so start can be less than first
        // on the first pass.
        var position = SegmentSearch.indexOf(first, table)
        var start = (table.items[position] as RangeEntry).start
        // Hand every segment that overlaps [first, last] to the filler
        while (start <= last) {
            // Example: segments of length 4 at 0, 4 and 8 with first 5 and last 9 start at
            // position 1; the segments at 4 and 8 are handed over, then start reaches 12 and the
            // loop stops.
            val entry = table.items[position] as RangeEntry
            fill.invoke(entry)
            start += entry.length
            position++
        }
        // The map is installed only after every overlapping segment has been processed.
        storage = map
    }

    constructor(size: Int) {
        // Kind 6: a flat array of alternating key and value slots with room for size pairs; the
        // field size then counts the pairs stored, starting at 0.
        kind = 6
        storage = arrayOfNulls<Any>(size * 2)
        this.size = 0
    }

    constructor(source: Flags) {
        // Kind 1: size starts at 1; dispatchLayout acts on phase 2 and moves to phase 3.
        this.kind = 1
        extra = source
        size = 1
    }

    constructor(source: Writer2) {
        kind = 7
        storage = source
    }

    /**
     * Accumulates bytes from source in the buffered sink until it holds size bytes, then passes
     * the buffer to the consumer held in storage. Example: size 8 with 3 buffered and 10 available
     * moves 5 bytes and forwards; with only 2 available it buffers 5 and returns.
     */
    override fun process(output: Output, source: Sink) {
        do {
            val buffered = extra as Sink
            source.moveTo(buffered, min(source.size, size - buffered.size))
            // Returning here keeps storage set, so a later call resumes filling the same buffer.
            if (size > buffered.size) return
            val next = storage as Closeable2
            // storage is cleared before the hand-off; the loop repeats only if the consumer's call
            // left a new consumer in storage, for example through init.
            storage = null
            next.process(output, buffered)
        } while (storage != null)
    }

    /**
     * Looks the key up in the index map and returns its stored value, or -1 when the key is
     * absent.
     */
    override fun indexOf(storage: Any?) = (this.storage as IndexMap).let { table ->
        val i = table.indexOf(storage)
        if (i >= 0) table.values[i] else -1
    }

    /**
     * Appends a segment that begins at the running total held in size, so segments stay
     * contiguous. Example: size 10 and count 5 add a segment starting at 10 with length 5, and
     * size becomes 15; a count of 0 adds nothing.
     */
    fun appendRange(count: Int, source: Segment) {
        require(count >= 0) { "size should be >=0, but was $count" }
        if (count == 0) return
        val entry = RangeEntry(size, count, source)
        size += count
        (storage as SegmentTableHolder).append(entry)
    }

    override fun getAt(index: Int): Any? {
        // index is made relative to the first covered index; anything before it or past the key
        // array returns null.
        val sIndex = index - size
        if (sIndex >= 0) {
            val keys = extra as Array<Any?>
            if (sIndex <= keys.lastIndex) return keys[sIndex]
        }
        return null
    }

    /**
     * Unset slots and indices outside the window read as -1 from getValueAt, so they match every
     * key; -2 comes from a slot that was set to -2.
     */
    fun matchesAt(i: Int, key: Int) = getValueAt(i).let { it == key || it == -1 || it == -2 }

    fun build(): SlotKey {
        // Only extra is required; storage and size are passed on as they are, and a null storage
        // yields a null first argument.
        var missingProperty = ""
        if (extra == null) missingProperty += " tokenExpirationTimestamp"
        if(missingProperty.isEmpty()){
            return SlotKey(
                storage as String?,
                extra as Long?,
                size
            )
        }else throw IllegalStateException("Missing required properties:$missingProperty")
    }

    fun buildResult(): ResultSet {
        (extra as HealthCheck?)?.let { throw it.error() }
        val result = ResultSet.of(size, storage as Array<Any?>, this)
        (extra as HealthCheck?)?.let { throw it.error() }
        return result
    }

    /**
     * Valid indices are 0 until size; for a segment table that is the running total from
     * appendRange.
     */
    fun checkIndex(index: Int) {
        if (index < 0 || index >= size)
            throw IndexOutOfBoundsException("Index $index, size $size")
    }

    /**
     * Phase-driven dispatch for kind 1. If no item's check() returns true, a full pass runs with a
     * Callback; in phase 2 every item is then run and the target's flag is set to the inverse of
     * flags.flag, and size is left unchanged. Otherwise only phase 2 runs a pointer pass, and size
     * always becomes 3.
     */
    fun dispatchLayout(dispatchLayoutStep1: LayoutRequest) {
        val items = dispatchLayoutStep1.items
        var needsIgnoreRequest = false
        for (i in 0 until items.size) {
            // Stops at the first item whose check() returns true, so later items are not checked.
            if (items[i].check()) { needsIgnoreRequest = true; break }
        }
        val flags = extra as Flags
        if (!needsIgnoreRequest) {
            // storage must hold the coordinates before this branch runs; a null storage raises an
            // error.
            val lm = storage as Coordinates? ?: error("layoutCoordinates not set")
            LayoutPass.run(
                dispatchLayoutStep1,
                lm.position(0L), Callback(6, this, flags), false
            )
            if (size == 2) {
                for (dispatchRunnable in items) dispatchRunnable.run()
                dispatchLayoutStep1.target?.let { it.flag = !flags.flag }
            }
            return
        }
        if (size == 2) {
            val lm = storage as Coordinates? ?: error("layoutCoordinates not set")
            LayoutPass.run(
                dispatchLayoutStep1,
                lm.position(0L), PointerCallback(flags, 0), true
            )
        }
        // Reached only on the branch where some item's check() returned true.
        size = 3
    }

    fun ensureCapacity(storageNeeded: Int, newColumnStart: Int) { // grows by doubling, never shrinks
        // 131072 is the hard upper limit for the window size; larger requests fail before anything
        // is copied.
        require(storageNeeded <= 131072) {
            "Requested item capacity $storageNeeded is larger than max supported: 131072!"
        }
        var cap = (storage as IntArray).size
        if (cap < storageNeeded) {
            while (cap < storageNeeded) cap *= 2
            // The old values land at offset newColumnStart in the new array; shiftTo passes a
            // nonzero offset to open space at the front. Example: capacity 16 and a need of 40
            // double to 64.
            storage = (storage as IntArray).copyInto(IntArray(cap), newColumnStart)
        }
    }

    /**
     * Moves or grows the window [size, size + capacity) so that index falls inside it. A gap from
     * 0 up to the limit only grows the array in place; an index behind the start or far ahead
     * re-centres the window at index minus half the capacity, clamped to 0.
     */
    fun shiftTo(index: Int) {
        val previous = size
        val gap = index - previous
        if (gap in 0..<131072) {
            // Example: start 0, capacity 16 and index 20 need 21 slots, so the capacity becomes 32
            // and covers 0..31.
            ensureCapacity(gap + 1, 0)
        } else {
            // Example: capacity 16 and index 200000 give a start of 199992.
            size = max(index - (storage as IntArray).size / 2, 0)
            val difference = size - previous
            if (difference >= 0) { // window moved forward: drop the leading values
                val toMove = (storage as IntArray).size - difference
                // When the shift is at least the capacity, nothing survives; toMove is then
                // negative and the fill below clears the whole array.
                if (difference < (storage as IntArray).size) {
                    (storage as IntArray).copyInto(
                        (storage as IntArray),
                        0,
                        difference,
                        (storage as IntArray).size
                    )
                }
                storage = (storage as IntArray).apply { fill(0, max(0, toMove), (storage as IntArray).size) } // clear the freed tail
            } else { // window moved back: move the values up
                val size1 = -difference
                // Example: start 100, capacity 16 and index 90 give start 82 and a shift of 18;
                // growing to 64 and copying at offset 18 keeps the old index 100 at slot 18.
                if ((storage as IntArray).size + size1 < 131072) {
                    ensureCapacity((storage as IntArray).size + size1 + 1, size1)
                } else {
                    val toMove = (storage as IntArray).size - size1
                    // Near the limit the array keeps its size, and values shifted past its end are
                    // lost.
                    if (size1 < (storage as IntArray).size) {
                        (storage as IntArray).copyInto((storage as IntArray), size1, 0, toMove)
                    }
                    storage = (storage as IntArray).apply { fill(0, 0, minOf(size1, (storage as IntArray).size)) } // clear the freed front
                }
            }
        }
        // Remove lane entries that now fall outside the window
        val lanes = extra as LaneList
        // Lanes stay sorted by index, so only the ends need trimming; an entry exactly at start
        // plus capacity is kept because the comparison is strict.
        while (!lanes.isEmpty() && lanes.first().index < size) lanes.removeFirst()
        while (!lanes.isEmpty() && lanes.last().index > size + (storage as IntArray).size) lanes.removeLast()
    }

    /**
     * Scans backward from i - 1, so i itself is never tested; returns -1 when nothing down to 0
     * matches, and the first index outside the window matches at once.
     */
    fun findPrevious(i: Int, key: Int): Int {
        for (index in (i - 1) downTo 0) if (matchesAt(index, key)) return index
        return -1
    }

    /**
     * Returns the segment containing index, reusing the one found last time when start <= index <
     * start + length; otherwise it searches the table and caches the result in extra.
     */
    fun findSegment(index: Int): RangeEntry {
        checkIndex(index)
        val cached = extra as RangeEntry?
        if (cached != null && index < cached.length + cached.start && cached.start <= index) {
            return cached
        }
        val table = storage as SegmentTableHolder
        val entry = table.items[SegmentSearch.indexOf(index, table)] as RangeEntry
        extra = entry
        return entry
    }

    fun lookupLanes(lanes: Int): IntArray? {
        val list = extra as LaneList
        // binarySearch returns a negative value when no entry has this index, and getOrNull turns
        // that into null.
        return list.getOrNull(list.binarySearch(0, list.size) { compareValues(it.index, lanes) })?.lanes
    }

    /**
     * Stored values are offset by one so that 0 means unset; both unset slots and indices outside
     * the window return -1. Example: start 10 and stored 5 at slot 3 make getValueAt(13) return 4.
     */
    fun getValueAt(i: Int) = when (i) {
        in size until (size + (storage as IntArray).size) -> (storage as IntArray)[i - size] - 1
        else -> -1
    }

    /**
     * Renders the current position for kind 10: storage holds one token per depth and extra the
     * index at that depth, and size is the deepest level, so the loop includes it. Example: a
     * named object entry "a" over array index 2 gives "$.a[2]".
     */
    fun toJsonPath(): String {
        val s = StringBuilder("$")
        for (i in 0..size) {
            val token = (storage as Array<Any?>)[i]
            if (token is PathElement) {
                val elem = token
                if (elem.kind == PathKind.ARRAY) {
                    val idx = (extra as IntArray)[i]
                    // An array index of -1 is left out, so an array not yet entered prints no
                    // brackets.
                    if (idx != -1) s.append("[").append(idx).append("]")
                } else {
                    val nidx = (extra as IntArray)[i]
                    // A negative name index leaves the object level out of the path.
                    if (nidx >= 0) s.append(".").append(elem.name(nidx))
                }
            } else if (token !== Skip.value) {
                s.append("['").append(token).append("']")
            }
        }
        return s.toString()
    }

    @Throws(JsonSyntaxError::class, IOException::class)
    fun scanToken() {
        val scanner = storage as Scanner
        var endRead = scanner.endRead
        var buf = scanner.buffer
        while (true) {
            var position = scanner.markedPos
            // Moves the running character offset forward by what the previous match consumed
            // before the next match starts at markedPos.
            scanner.charOffset = position - scanner.startRead + scanner.charOffset
            scanner.startRead = position
            scanner.currentPos = position
            scanner.state = Scanner.LEXSTATE[scanner.lexicalState]
            // acceptPos and acceptState remember the longest accepting prefix seen so far; with no
            // accepting state the action stays -1 and reaches the else branch.
            var acceptPos = position
            var acceptState = -1
            var lookahead = -1
            while (true) {
                val nextPos: Int
                if (position < endRead) {
                    nextPos = position + 1
                    lookahead = buf[position].code
                } else {
                    if (scanner.atEof) {
                        lookahead = -1
                        break
                    }
                    // Out of buffered input: compact the buffer, grow it when full and read more
                    scanner.currentPos = position
                    // The positions are saved into the scanner because compaction below shifts
                    // them all by the same amount.
                    scanner.markedPos = acceptPos
                    val startRead = scanner.startRead
                    if (startRead > 0) {
                        val chars = scanner.buffer
                        // Unconsumed text from startRead onward moves to the front of the buffer,
                        // and every position drops by startRead.
                        System.arraycopy(chars, startRead, chars, 0, scanner.endRead - startRead)
                        val removed = scanner.startRead
                        scanner.endRead = scanner.endRead - removed
                        scanner.currentPos -= removed
                        scanner.markedPos -= removed
                        scanner.startRead = 0
                    }
                    val current = scanner.currentPos
                    val chars = scanner.buffer
                    if (current >= chars.size) {
                        // The buffer grows only when it is full after compaction, to twice the
                        // current position.
                        val grown = CharArray(current * 2)
                        System.arraycopy(chars, 0, grown, 0, chars.size)
                        scanner.buffer = grown
                    }
                    val target = scanner.buffer
                    val end = scanner.endRead
                    val delta = scanner.reader.read(target, end, target.size - end)
                    val eof: Boolean
                    if (delta <= 0) {
                        if (delta == 0) {
                            // A read that returns 0 falls back to a single-character read, so a
                            // zero-length read is not taken as end of input.
                            val one = scanner.reader.read()
                            if (one != -1) {
                                scanner.buffer[scanner.endRead++] = one.toChar()
                                eof = false
                            } else {
                                eof = true
                            }
                        } else {
                            eof = true
                        }
                    } else {
                        scanner.endRead += delta
                        eof = false
                    }
                    val resume = scanner.currentPos
                    acceptPos = scanner.markedPos
                    // The buffer and end may have changed, so the local copies are reloaded before
                    // scanning continues.
                    buf = scanner.buffer
                    endRead = scanner.endRead
                    if (eof) {
                        lookahead = -1
                        break
                    }
                    nextPos = resume + 1
                    lookahead = buf[resume].code
                }
                val matrixIndex = Scanner.TRANS[Scanner.ROWMAP[scanner.state] + Scanner.CMAP[lookahead]]
                if (matrixIndex == -1) break
                scanner.state = matrixIndex
                val acceptStateFlags = Scanner.ATTRIBUTE[matrixIndex]
                // Bit 1 of the attribute records this position as the latest accepting point; bit
                // 8 ends the match at once.
                if ((acceptStateFlags and 1) == 1) {
                    acceptPos = nextPos
                    acceptState = matrixIndex
                    if ((acceptStateFlags and 8) == 8) break
                }
                position = nextPos
            }
            // Scanning resumes after the longest accepted match, not after the last character
            // read.
            scanner.markedPos = acceptPos
            if (acceptState >= 0) {
                acceptState = Scanner.ACTION[acceptState]
            }
            val text = scanner.stringBuffer
            val token: Token? = when (acceptState) {
                // Error action: reports the first character of the unmatched text at the current
                // offset.
                1 -> throw JsonSyntaxError(scanner.charOffset, 0, scanner.buffer[scanner.startRead])
                2 -> Token(0, scanner.text().toLong(), 3)
                // Skipped text: restart the scan for the next token.
                3, in 25..48 -> continue
                4 -> {
                    text.delete(0, text.length)
                    // Lexical state 2 builds string contents in stringBuffer until action 13 emits
                    // them and returns to state 0.
                    scanner.lexicalState = 2
                    continue
                }

                5 -> Token(1, null, 3)
                6 -> Token(2, null, 3)
                7 -> Token(3, null, 3)
                8 -> Token(4, null, 3)
                9 -> Token(5, null, 3)
                10 -> Token(6, null, 3)
                11 -> {
                    text.append(scanner.text())
                    continue
                }

                12 -> {
                    text.append('\\')
                    continue
                }

                13 -> {
                    scanner.lexicalState = 0
                    Token(0, text.toString(), 3)
                }

                14 -> {
                    text.append('"')
                    continue
                }

                15 -> {
                    text.append('/')
                    continue
                }

                16 -> {
                    text.append('\b')
                    continue
                }

                17 -> {
                    text.append('\u000C')
                    continue
                }

                18 -> {
                    text.append('\n')
                    continue
                }

                19 -> {
                    text.append('\r')
                    continue
                }

                20 -> {
                    text.append('\t')
                    continue
                }

                21 -> Token(0, scanner.text().toDouble(), 3)
                22 -> Token(0, null, 3)
                23 -> Token(0, scanner.text().toBoolean(), 3)
                24 -> try {
                    // unicode escape: skip the leading "\\u" and read the hex code
                    text.append(scanner.text().substring(2).toInt(16).toChar())
                    continue
                } catch (e: Exception) {
                    // A failed hex parse is wrapped as a syntax error with code 2 at the current
                    // offset.
                    throw JsonSyntaxError(scanner.charOffset, 2, e)
                }

                else -> {
                    // End of input with no pending text yields null; any other unmatched input
                    // raises an Error with ERROR_MSG[1], or ERROR_MSG[0] when the table has only
                    // one entry.
                    if (lookahead == -1 && scanner.startRead == scanner.currentPos) {
                        scanner.atEof = true
                        null
                    } else {
                        val messages = Scanner.ERROR_MSG
                        val message = try {
                            messages[1]
                        } catch (e: ArrayIndexOutOfBoundsException) {
                            messages[0]
                        }
                        throw Error(message)
                    }
                }
            }
            extra = token
            if (token == null) {
                // A null token becomes the end marker of type -1 that parseJson waits for.
                extra = Token(-1, null, 3)
            }
            return
        }
    }

    /**
     * For kind 4, finds a chain of migrations from version from to version to, runs it and
     * validates the schema. When no complete chain exists, it either throws or, if the registry
     * does not require a migration, drops the listed tables and recreates them.
     */
    fun runMigrations(db: Database, from: Int, to: Int) {
        val registry = storage as MigrationRegistry?
        val migrations = extra as MigrationSet?
        if (registry != null) {
            val container = registry.migrationContainer
            var path: List<Any?>? = null
            if (from != to) {
                val upgrade = to > from
                val found = ArrayList<Any?>()
                var current = from
                var complete = true
                while (if (upgrade) current < to else current > to) {
                    val targets = container.migrations.get(current) as TreeMap<Int, Any?>?
                    var stepped = false
                    if (targets != null) {
                        // Upgrades search keys from highest to lowest and downgrades from lowest
                        // to highest, so each step jumps as far toward to as it can. Example: from
                        // 1 to 4 with 1→2, 1→3 and 3→4 picks 1→3, then 3→4.
                        val keys: Set<Int> = if (upgrade) targets.descendingKeySet() else targets.keys
                        for (key in keys) {
                            if (if (upgrade) key <= to && key > current else key >= to && key < current) {
                                found.add(targets.get(key))
                                stepped = true
                                current = key
                                break
                            }
                        }
                    }
                    // A version with no usable step leaves the chain incomplete, so path stays
                    // null and the fallback below runs.
                    if (!stepped) {
                        complete = false
                        break
                    }
                }
                if (complete) path = found
            } else {
                // Equal versions give an empty chain, so only trigger cleanup, validation and the
                // master table write happen.
                path = Collections.emptyList<Any?>()
            }
            if (path != null) {
                val triggers = ArrayList<String>()
                // All trigger names are read and the cursor is closed before any trigger is
                // dropped.
                val cursor: Cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")
                try {
                    while (cursor.moveToNext()) {
                        triggers.add(cursor.getString(0))
                    }
                } finally {
                    cursor.close()
                }
                for (name in triggers) {
                    // Only triggers with this prefix are dropped, and this happens before the
                    // migrations run.
                    if (name.startsWith("room_fts_content_sync_")) {
                        db.execute("DROP TRIGGER IF EXISTS $name")
                    }
                }
                for (migration in path) {
                    (migration as Migration).migrate(db)
                }
                val result = MigrationSet.validate(db)
                if (!result.isValid) {
                    // A schema that fails validation after migrating aborts with the validator's
                    // message, before the master table is written.
                    throw IllegalStateException("Migration didn't properly handle: " + result.message)
                }
                createMasterTable(db)
                return
            }
        }
        val configuration = storage as MigrationRegistry?
        if (configuration == null || configuration.isMigrationRequired(from, to)) {
            throw IllegalStateException(
                "A migration from $from to $to was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."
            )
        }
        db.execute("DROP TABLE IF EXISTS `Dependency`")
        db.execute("DROP TABLE IF EXISTS `WorkSpec`")
        db.execute("DROP TABLE IF EXISTS `WorkTag`")
        db.execute("DROP TABLE IF EXISTS `SystemIdInfo`")
        db.execute("DROP TABLE IF EXISTS `WorkName`")
        db.execute("DROP TABLE IF EXISTS `WorkProgress`")
        db.execute("DROP TABLE IF EXISTS `Preference`")
        WorkDatabase_Impl.s
        // extra must hold the migration set on this path; a null extra throws here after the
        // tables were already dropped.
        val database = migrations!!.database as WorkDatabase_Impl
        val callbacks = database.callbacks
        if (callbacks != null) {
            for (i in 0 until callbacks.size) {
                database.callbacks[i] as DatabaseCallback
            }
        }
        MigrationSet.createAllTables(db)
    }

    @Throws(JsonSyntaxError::class, IOException::class)
    fun parseJson(source: StringReader, consumer: JsonListener?): Any? {
        val scanner = storage as Scanner
        scanner.reader = source
        scanner.atEof = false
        scanner.startRead = 0
        scanner.endRead = 0
        scanner.markedPos = 0
        scanner.currentPos = 0
        scanner.charOffset = 0
        scanner.lexicalState = 0
        extra = null
        size = 0
        // Parser states: 0 start, 1 done, 2 in object, 3 in array, 4 after an object key, -1 error
        val states = LinkedList<Int>()
        val values = LinkedList<Any?>()
        do {
            scanToken()
            val state = size
            if (state == -1) {
                throw JsonSyntaxError(scanner.charOffset, 1, extra as Token?)
            }
            val token = extra as Token
            when (state) {
                // The root may be a scalar, an object or an array; a closing bracket or separator
                // first is an error.
                0 -> when (token.type) {
                    0 -> {
                        size = 1
                        states.addFirst(1)
                        values.addFirst(token.value)
                    }

                    1 -> {
                        size = 2
                        states.addFirst(2)
                        values.addFirst(HashMap<Any?, Any?>())
                    }

                    3 -> {
                        size = 3
                        states.addFirst(3)
                        values.addFirst(ArrayList<Any?>())
                    }

                    else -> size = -1
                }

                // After the root is complete, only the end marker is accepted, and the root value
                // is returned.
                1 -> {
                    if (token.type != -1) {
                        throw JsonSyntaxError(scanner.charOffset, 1, token)
                    }
                    return values.removeFirst()
                }

                2 -> when (token.type) {
                    0 -> {
                        val key = token.value
                        if (key is String) {
                            // The key is pushed above its map until its value arrives in state 4.
                            values.addFirst(key)
                            size = 4
                            states.addFirst(4)
                        } else {
                            size = -1
                        }
                    }

                    // Closing the outermost object moves to state 1; a nested close pops back to
                    // the enclosing container's state.
                    2 -> if (values.size > 1) {
                        states.removeFirst()
                        values.removeFirst()
                        size = if (states.size == 0) -1 else states.first
                    } else {
                        size = 1
                    }

                    5 -> {}
                    else -> size = -1
                }

                3 -> when (token.type) {
                    // Scalars are added to the open list without changing state.
                    0 -> (values.first as MutableList<Any?>).add(token.value)
                    1 -> {
                        val first = values.first as MutableList<Any?>
                        val map = HashMap<Any?, Any?>()
                        first.add(map)
                        size = 2
                        states.addFirst(2)
                        values.addFirst(map)
                    }

                    3 -> {
                        val first = values.first as MutableList<Any?>
                        val list = ArrayList<Any?>()
                        first.add(list)
                        size = 3
                        states.addFirst(3)
                        values.addFirst(list)
                    }

                    // Example for {"a":[1]}: this close pops the list, state 2 reappears, and the
                    // closing brace then moves to state 1.
                    4 -> if (values.size > 1) {
                        states.removeFirst()
                        values.removeFirst()
                        size = if (states.size == 0) -1 else states.first
                    } else {
                        size = 1
                    }

                    5 -> {}
                    else -> size = -1
                }

                4 -> when (token.type) {
                    0 -> {
                        // Pops state 4 and the key, then stores the value in the map below; a
                        // repeated key replaces the earlier value.
                        states.removeFirst()
                        val key = values.removeFirst() as String
                        (values.first as MutableMap<Any?, Any?>).put(key, token.value)
                        size = if (states.size == 0) -1 else states.first
                    }

                    1 -> {
                        // The new map is stored under the key before it becomes the open
                        // container.
                        states.removeFirst()
                        val key = values.removeFirst() as String
                        val first = values.first as MutableMap<Any?, Any?>
                        val map = HashMap<Any?, Any?>()
                        first.put(key, map)
                        size = 2
                        states.addFirst(2)
                        values.addFirst(map)
                    }

                    3 -> {
                        states.removeFirst()
                        val key = values.removeFirst() as String
                        val first = values.first as MutableMap<Any?, Any?>
                        val list = ArrayList<Any?>()
                        first.put(key, list)
                        size = 3
                        states.addFirst(3)
                        values.addFirst(list)
                    }

                    // Type 6 is the separator after a key and changes nothing.
                    6 -> {}
                    else -> size = -1
                }

                else -> {}
            }
            if (size == -1) {
                throw JsonSyntaxError(scanner.charOffset, 1, extra as Token?)
            }
        } while ((extra as Token).type != -1)
        // The end marker arrived before the root value was complete, so the input is truncated.
        throw JsonSyntaxError(scanner.charOffset, 1, extra as Token?)
    }

    /**
     * Appends a key and value pair to the kind 6 flat array at slots 2·size and 2·size + 1.
     * Example: 3 pairs in 6 slots need 8, so the array grows first; the growth happens before the
     * null check.
     */
    fun putEntry(key: Any?, value: Any?) {
        val neededSize = (size + 1) * 2
        if (neededSize > (storage as Array<Any?>).size) {
            storage = Arrays.copyOf(
                storage as Array<Any?>,
                Capacity.grow((storage as Array<Any?>).size, neededSize)
            )
        }
        PointUtils.checkEntryNotNull(key, value)
        (storage as Array<Any?>)[size * 2] = key
        (storage as Array<Any?>)[size * 2 + 1] = value
        size += 1
    }

    /**
     * Kind 10 renders its JSON path; every other mode uses the default text.
     */
    override fun toString(): String =
        if (kind == 10) toJsonPath() else super.toString()

    fun putAll(from: Collection<*>) {
        if (from is Collection<*>)
            (size + from.size).let {
                if (it * 2 > (storage as Array<Any?>).size) {
                    storage = Arrays.copyOf(
                        storage as Array<Any?>,
                        Capacity.grow((storage as Array<Any?>).size, it * 2)
                    )
                }
            }
        for (tuple in from) {
            // Each element must be a Map.Entry, and each one passes the same null check as
            // putEntry.
            putEntry((tuple as Map.Entry<Any?, Any?>).key, tuple.value)
        }
    }

    /**
     * Arms process for kind 11: length bytes must collect before position receives them, and the
     * buffer is emptied first.
     */
    fun init(length: Int, position: Closeable2) {
        size = length
        storage = position
        (extra as Sink).reset()
    }

    /**
     * Marks every slot unset and drops all lanes; the window start in size is unchanged.
     */
    fun clear2() {
        (storage as IntArray).fill(0)
        (extra as LaneList).clear()
    }

    fun setLanes(lanes: Int, indices: IntArray?) {
        val list = extra as LaneList
        // binarySearch returns -(insertion point) - 1 when the index is absent, and that point
        // keeps the list sorted.
        val index = list.binarySearch(0, list.size) { compareValues(it.index, lanes) }
        when {
            // An absent index with null indices changes nothing; null indices remove an existing
            // entry, and other values replace its lanes.
            index < 0 -> indices?.let { list.add(-(index + 1), LaneEntry(lanes, it)) }
            indices == null -> list.removeAt(index)
            else -> list[index].lanes = indices
        }
    }

    fun setValue(i: Int, value: Int) {
        require(i >= 0) { "Negative lanes are not supported" }
        // shiftTo runs first so that slot i - size lies inside the window.
        shiftTo(i)
        (storage as IntArray)[(i - size)] = value + 1
    }

    /**
     * Creates the master table if it is missing and writes row 42 with a fixed identity hash;
     * INSERT OR REPLACE overwrites an existing row 42.
     */
    fun createMasterTable(db: Database) {
        db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execute(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42," +
                " 'c103703e120ae8cc73c9248622f3cd1e')"
        )
    }

    companion object {
        @JvmStatic
        fun deleteDatabaseFile(fileName: String) {
            // In-memory names in any case and names made only of spaces or control characters are
            // skipped, since there is no file to delete.
            if (fileName.equals(":memory:", ignoreCase = true) ||
                fileName.trim { it <= ' ' }.isEmpty()
            ) {
                return
            }

            Log.w("SupportSQLite", "deleting the database file: $fileName")
            try {
                // SQLiteDatabase.deleteDatabase also removes the journal and related files next to
                // the database; any failure is only logged.
                SQLiteDatabase.deleteDatabase(File(fileName))
            } catch (e: Exception) {
                Log.w("SupportSQLite", "delete failed: ", e)
            }
        }
    }
}
