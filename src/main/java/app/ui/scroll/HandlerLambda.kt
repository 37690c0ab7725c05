/*
 * Gathers many unrelated one-argument callbacks into one class. The mode given to the constructor
 * picks the branch of invoke that runs, and owner holds the one captured object that branch works
 * on. The branches cover pointer and coordinate updates, scroll consumption for pager-like,
 * staggered, grid and paged layouts, dispose handles, measure-line collection, frame scheduling,
 * drawing, listener dispatch and typeface resolution. Each branch casts value and owner to the
 * types it expects, so a mismatched pair fails with ClassCastException when invoked. Branches with
 * no result return VoidValue.INSTANCE.
 */
package app.ui.scroll

import android.graphics.Matrix
import android.graphics.PointF
import android.os.CancellationSignal
import base.VoidValue
import bitmaps.BitmapHelpers
import density.PixelDensity
import drawing.DrawingScope
import effects.DisposeHandle
import effects.EffectOwner
import effects.EffectRegistry
import fonts.Running
import fonts.TypefaceResolver
import foundation.DragOffsetMapper
import foundation.DragSource
import foundation.FieldController
import functions.ActionHandler
import functions.Callback2
import geometry.PackedOffset
import gesture.AwaitingHandler
import graphics.DrawSurface
import graphics.TransformMatrix
import grid.GridItem
import grid.GridMeasureResult
import grid.GridScrollState
import handles.Effects
import handles.RemoteController
import handles.RuntimeOption
import imaging.ArgsHolder
import input.DecorBinding
import input.EditCommand
import invalidation.Invalidator
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.channels.Channel
import layers.RenderLayer
import listeners.ListenerGroup
import lists.ListHelpers
import node.LineOwner
import node.LineTracker
import node.MeasureNode
import overlay.RouterHook
import packing.IntPairs
import pager.Drag
import pager.PageLayout
import paging.MeasuredPage
import paging.PageMeasureResult
import paging.PageSnapState
import paging.PagedState
import placement.Coordinates
import placement.MeasureLine
import placement.PlacementHelpers
import placement.SlotHandle
import placement.SlotRegistry
import platform.DrawHost
import platform.FrameScheduler
import platform.StableBox
import platform.ViewObserver
import ranges.RangeHelpers
import rounding.MathHelpers
import selection.RuntimeMode
import selection.ScrollRange
import semantics.RemoteScope
import semantics.RoleHolder
import semantics.SemanticsHelpers
import session.Failure
import session.Session
import session.SessionClient
import staggered.StaggeredItem
import staggered.StaggeredMeasureResult
import staggered.StaggeredScrollState
import textinput.InputHandler

// Single-argument lambda whose body is selected by mode; owner is the captured value.
class HandlerLambda(
    val owner: Any?,
    val mode: Int
) : Lambda<Any?>(1), ActionHandler {

    /**
     * Fixes mode 11 for a PageSnapState owner. The DragSource argument is not stored.
     */
    constructor(owner: PageSnapState, unused: DragSource) : this(owner, 11)

    override fun invoke(value: Any?): Any? {
        // Any mode not listed from 0 to 28, negatives included, falls through to the final else
        // branch, which resolves a typeface.
        when (mode) {
            0 -> {
                val packed = (value as PackedOffset).packed
                // Wraps the packed offset in a PointerPosition and writes it into the RepeatMode's
                // position state.
                val position = PointerPosition(packed)
                (owner as RepeatMode).position.value = position
                return VoidValue.INSTANCE
            }
            1 -> {
                val coordinates = value as Coordinates
                (owner as FieldController).layoutState.coordinates = coordinates
                return VoidValue.INSTANCE
            }
            2 -> {
                val source = (value as PackedOffset).packed
                val mapper = owner as DragOffsetMapper
                // The mapper supplies its own origin and direction. The mapped long is repacked
                // and returned as a PackedOffset.
                val mapped = DragOffsetMapper.mapOffset(mapper, mapper.origin, source, mapper.direction)
                return PackedOffset(mapped)
            }
            3 -> {
                val error = value as Throwable?
                val handler = owner as AwaitingHandler
                val continuation = handler.continuation
                // A waiting continuation is cancelled with the received error, which may be null.
                // The reference is then cleared, so a second call finds nothing to cancel.
                continuation?.cancel(error)
                handler.continuation = null
                return VoidValue.INSTANCE
            }
            4 -> {
                val raw = value as Number
                // The incoming amount is negated here and negated again on return, so the caller
                // gets back the consumed amount in its own sign convention.
                var delta = -raw.toFloat()
                val drag = owner as Drag
                // If scrolling is impossible in that direction, delta becomes 0 and 0 is returned
                // without touching pending.
                if ((delta < 0f && !drag.canScrollBackward()) || (delta > 0f && !drag.canScrollForward())) {
                    delta = 0f
                } else {
                    // Precondition: the previous call left pending within ±0.5, which the reset at
                    // the end of this branch guarantees. Otherwise check throws
                    // IllegalStateException.
                    check(abs(drag.pending) <= 0.5f) { "entered drag with non-zero pending scroll: ${drag.pending}" }
                    drag.pending += delta
                    // Only a pending amount above 0.5 triggers a layout shift. Smaller amounts
                    // stay in pending and still count as consumed.
                    if (abs(drag.pending) > 0.5f) {
                        val result = drag.state.value as PageLayout
                        val pendingBefore = drag.pending
                        // Math.round gives the nearest whole step. For example, 2.6 becomes 3 and
                        // -1.4 becomes -1.
                        val rounded = Math.round(pendingBefore)
                        val other = drag.other
                        // The shift applies only if the current layout accepts the rounded amount
                        // and so does other, when present. The reverse flag passed for other is
                        // always true.
                        val consume = result.canScroll(rounded, !drag.reverse) &&
                            (other?.canScroll(rounded, true) ?: true)
                        if (consume) {
                            // onMoved receives pendingBefore minus whatever pending holds after
                            // apply, so it learns how much of the pending amount was used.
                            drag.apply(result, drag.reverse, true)
                            Invalidator.invalidate(drag.moved)
                            drag.onMoved(pendingBefore - drag.pending, result)
                        } else {
                            // If the shift is refused, the remeasurer is reset if present, and
                            // onMoved gets the current state instead of result.
                            drag.remeasurer?.reset()
                            drag.onMoved(pendingBefore - drag.pending, drag.currentState())
                        }
                    }
                    // Pending beyond 0.5 counts as unconsumed: it is removed from delta and
                    // pending is zeroed, which keeps the entry check true next time. Example:
                    // delta 3.4 leaving pending 1.4 gives delta 2.0 and a return of -2.0. Leaving
                    // 0.4 instead returns -3.4.
                    if (!(abs(drag.pending) <= 0.5f)) {
                        delta -= drag.pending
                        drag.pending = 0f
                    }
                }
                return -delta
            }
            5 -> {
                val raw = value as Number
                var delta = -raw.toFloat()
                val drag = owner as StaggeredScrollState
                if ((delta < 0f && !drag.canScrollBackward()) || (delta > 0f && !drag.canScrollForward())) {
                    delta = 0f
                } else {
                    check(abs(drag.pending) <= 0.5f) { "entered drag with non-zero pending scroll: ${drag.pending}" }
                    drag.pending += delta
                    // The labeled run lets a successful in-place shift return early and skip the
                    // fallback reset and onMoved at its end.
                    run scroll@{
                        if (abs(drag.pending) > 0.5f) {
                            val result = drag.state.value as StaggeredMeasureResult
                            val pendingBefore = drag.pending
                            val rounded = MathHelpers.roundToInt(pendingBefore)
                            // An in-place shift needs four things: no pending remeasure, at least
                            // one visible item, a first line, and a first-line offset that stays
                            // in [0, mainAxisSize) after the shift. Example: offset 10, size 50
                            // and rounded 15 give -5, so the fallback runs.
                            if (!result.remeasureNeeded) {
                                val items = result.visibleItems
                                if (!items.isEmpty()) {
                                    val firstLine = result.firstLine
                                    if (firstLine != null) {
                                        val newOffset = result.firstLineScrollOffset - rounded
                                        if (newOffset >= 0 && newOffset < firstLine.mainAxisSize) {
                                            val first = ListHelpers.firstOf(items) as StaggeredItem
                                            val second = ListHelpers.lastOf(items) as StaggeredItem
                                            val viewportEnd = result.viewportEndOffset
                                            val viewportStart = result.viewportStartOffset
                                            val orientation = result.orientation
                                            // Shift in place only if neither edge item leaves the viewport.
                                            val canShift = if (rounded < 0) {
                                                // For a negative shift, the smaller of the two edge
                                                // margins must be strictly greater than -rounded.
                                                // For a positive shift, the margins measured toward
                                                // the viewport edges must be strictly greater than
                                                // rounded. Equality falls back to remeasure.
                                                min(
                                                    com.facebook.appevents.g_2.F(first, orientation) + first.sizeWithSpacing - viewportStart,
                                                    com.facebook.appevents.g_2.F(second, orientation) + second.sizeWithSpacing - viewportEnd
                                                ) > -rounded
                                            } else {
                                                min(
                                                    viewportStart - com.facebook.appevents.g_2.F(first, orientation),
                                                    viewportEnd - com.facebook.appevents.g_2.F(second, orientation)
                                                ) > rounded
                                            }
                                            if (canShift) {
                                                // The first-line offset moves by -rounded while
                                                // every item moves by +rounded along its main axis.
                                                result.firstLineScrollOffset -= rounded
                                                val size = items.size
                                                for (k in 0 until size) {
                                                    val item = items[k] as StaggeredItem
                                                    val offset = item.offset
                                                    val vertical = item.isVertical
                                                    // Offsets pack x in the high 32 bits and y in the
                                                    // low 32 bits, and only the main-axis half changes.
                                                    // Example: a vertical item at (4, 100) with rounded
                                                    // -7 becomes (4, 93).
                                                    val x = if (vertical) {
                                                        (offset shr 32).toInt()
                                                    } else {
                                                        (offset shr 32).toInt() + rounded
                                                    }
                                                    item.offset = IntPairs.pack(
                                                        x,
                                                        if (vertical) (offset and 0xffffffffL).toInt() + rounded
                                                        else (offset and 0xffffffffL).toInt()
                                                    )
                                                    // After each item moves, its animator is updated
                                                    // once per placeable with the item's key.
                                                    val placeableCount = item.placeables.size
                                                    for (p in 0 until placeableCount) {
                                                        item.animator.update(p, item.key)
                                                    }
                                                }
                                                // consumedScroll records the rounded shift. A
                                                // positive shift sets canScrollForward to true if it
                                                // was false.
                                                result.consumedScroll = rounded
                                                if (!result.canScrollForward && rounded > 0) {
                                                    result.canScrollForward = true
                                                }
                                                // The result is applied, then moved is invalidated,
                                                // then onMoved is called. So listeners see the
                                                // shifted result only after it is installed.
                                                drag.apply(result, true)
                                                Invalidator.invalidate(drag.moved)
                                                drag.onMoved(pendingBefore - drag.pending, result)
                                                return@scroll
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when any in-place condition fails: the remeasurer is reset
                            // if present, and onMoved gets the current state.
                            drag.remeasurer?.reset()
                            drag.onMoved(pendingBefore - drag.pending, drag.currentState())
                        }
                    }
                    // Same tail as the pager branch: any leftover above 0.5 is dropped from the
                    // returned amount and pending is zeroed.
                    if (!(abs(drag.pending) <= 0.5f)) {
                        delta -= drag.pending
                        drag.pending = 0f
                    }
                }
                return -delta
            }
            // Ignores value and returns a DisposeHandle over the owner with a branch-specific
            // integer kind. Branches 7 and 13 follow the same pattern.
            6 -> return DisposeHandle(owner as EffectOwner, 0)
            7 -> return DisposeHandle(owner as EffectRegistry, 2)
            8 -> {
                // Acts as a predicate over a map entry, returning true when the entry's handle was
                // disposed.
                val entry = value as Map.Entry<*, *>
                val key = entry.key
                val handle = entry.value as SlotHandle
                val registry = owner as SlotRegistry
                val index = registry.slotIds.indexOf(key)
                // A key outside the first activeCount slot ids is disposed, including an absent
                // key, since indexOf gives -1. Example: activeCount 3 and key at index 4 → dispose
                // and true.
                if (index !in 0..<registry.activeCount) {
                    handle.dispose()
                    return true
                }
                return false
            }
            9 -> {
                val raw = value as Number
                var delta = -raw.toFloat()
                val drag = owner as GridScrollState
                if ((delta < 0f && !drag.canScrollBackward()) || (delta > 0f && !drag.canScrollForward())) {
                    delta = 0f
                } else {
                    check(abs(drag.pending) <= 0.5f) { "entered drag with non-zero pending scroll: ${drag.pending}" }
                    drag.pending += delta
                    run scroll@{
                        if (abs(drag.pending) > 0.5f) {
                            val layoutState = drag.layoutInfoState
                            val result = layoutState.value as GridMeasureResult
                            val pendingBefore = drag.pending
                            val rounded = MathHelpers.roundToInt(pendingBefore)
                            if (!result.remeasureNeeded) {
                                val items = result.visibleItems
                                // In-place shifting needs visible items and non-empty
                                // first-visible-line index and offset arrays.
                                if (!items.isEmpty() &&
                                    result.firstVisibleLineIndices.size != 0 &&
                                    result.firstVisibleLineOffsets.size != 0
                                ) {
                                    val afterPadding = result.afterContentPadding
                                    val viewportEnd = result.viewportEndOffset
                                    // contentEnd is the viewport end minus after-content padding.
                                    // Items reaching it are checked as end-edge items.
                                    val contentEnd = viewportEnd - afterPadding
                                    val size = items.size
                                    var index = 0
                                    // Every visible item is checked in turn. Only when all pass,
                                    // and index reaches size, is the shift applied. Any break
                                    // falls to the fallback below.
                                    while (true) {
                                        if (index >= size) {
                                            val count = result.firstVisibleLineOffsets.size
                                            val offsets = IntArray(count)
                                            for (k in 0 until count) {
                                                // A new offsets array replaces the old one, each
                                                // entry reduced by rounded. For example, [12, 40]
                                                // with rounded 5 becomes [7, 35].
                                                offsets[k] = result.firstVisibleLineOffsets[k] - rounded
                                            }
                                            result.firstVisibleLineOffsets = offsets
                                            val itemCount = items.size
                                            for (k in 0 until itemCount) {
                                                val item = items[k] as GridItem
                                                val offset = item.offset
                                                val vertical = item.isVertical
                                                item.offset = IntPairs.pack(
                                                    if (vertical) (offset shr 32).toInt() else (offset shr 32).toInt() + rounded,
                                                    if (vertical) (offset and 0xffffffffL).toInt() + rounded
                                                    else (offset and 0xffffffffL).toInt()
                                                )
                                                val placeableCount = item.placeables.size
                                                for (p in 0 until placeableCount) {
                                                    item.animator.update(p, item.key)
                                                }
                                            }
                                            result.consumedScroll = rounded
                                            if (!result.canScrollForward && rounded > 0) {
                                                result.canScrollForward = true
                                            }
                                            drag.apply(result, true)
                                            Invalidator.invalidate(drag.moved)
                                            drag.onMoved(pendingBefore - drag.pending, result)
                                            return@scroll
                                        }
                                        val item = items[index] as GridItem
                                        // An item crossing the start edge needs a full remeasure.
                                        if ((item.mainAxisOffset() <= 0) != (item.mainAxisOffset() + rounded <= 0)) {
                                            break
                                        }
                                        val itemOffset = item.mainAxisOffset()
                                        val viewportStart = result.viewportStartOffset
                                        val itemSize = item.mainAxisSizeWithSpacings
                                        // The loop also stops for two kinds of edge item. One sits
                                        // at or before viewportStart with its overlap past that
                                        // edge at most the shift size in the shift's direction.
                                        // The other reaches contentEnd with its distance to
                                        // viewportEnd at most that size. Either one needs
                                        // remeasuring.
                                        if (itemOffset <= viewportStart &&
                                            (if (rounded < 0) item.mainAxisOffset() + itemSize - viewportStart <= -rounded
                                            else viewportStart - item.mainAxisOffset() <= rounded) ||
                                            item.mainAxisOffset() + itemSize >= contentEnd &&
                                            (if (rounded < 0) item.mainAxisOffset() + itemSize - viewportEnd <= -rounded
                                            else viewportEnd - item.mainAxisOffset() <= rounded)
                                        ) {
                                            break
                                        }
                                        index++
                                    }
                                }
                            }
                            drag.remeasurer?.reset()
                            // The fallback reads layoutInfoState again rather than reusing result
                            // for onMoved.
                            drag.onMoved(pendingBefore - drag.pending, layoutState.value as GridMeasureResult)
                        }
                    }
                    if (!(abs(drag.pending) <= 0.5f)) {
                        delta -= drag.pending
                        drag.pending = 0f
                    }
                }
                return -delta
            }
            10 -> {
                // Consumes a drag for a paged state. The target absolute offset is clamped to
                // [minOffset, maxOffset], and the consumed amount is applied by shifting the
                // current measure result in place or, failing that, through the offset fraction.
                var dragValue = (value as Number).toFloat()
                val state = owner as PagedState
                // The absolute position is page index × page size plus the rounded fraction of a
                // page. Example: page 2, size 100, fraction 0.25 → 225.
                val pageOffset = state.currentPageIndex().toLong() * state.pageSizeWithSpacing()
                val position = state.position
                val currentOffset =
                    MathHelpers.roundToLong(position.currentOffsetFraction() * state.pageSizeWithSpacing()) + pageOffset
                // Fractions build up across calls and only the rounded whole part moves the
                // offset. Example: carried 0.3 plus drag 1.4 is 1.7, which moves 2 and carries
                // -0.3.
                val accumulated = state.accumulated + dragValue
                val wholePart = MathHelpers.roundToLong(accumulated)
                state.accumulated = accumulated - wholePart
                // A drag smaller than 0.0001 in magnitude only updates the accumulator, and is
                // returned unchanged.
                if (!(abs(dragValue) < 0.0001f)) {
                    val target = wholePart + currentOffset
                    val clamped = RangeHelpers.coerceIn(target, state.minOffset, state.maxOffset)
                    // Example: currentOffset 225, whole part 30 and maxOffset 240 give clamped
                    // 240, consumed 15 and wasClamped true.
                    val wasClamped = target != clamped
                    val consumed = clamped - currentOffset
                    val consumedByScroll = consumed.toFloat()
                    state.lastConsumed = consumedByScroll
                    // The forward and backward flags change only when something was consumed, so a
                    // zero result keeps the last direction.
                    if (abs(consumed) != 0L) {
                        state.scrolledForwardState.value = consumedByScroll > 0f
                        state.scrolledBackwardState.value = consumedByScroll < 0f
                    }
                    val layoutInfo = state.layoutInfoState.value as PageMeasureResult
                    val scrollOffset = consumed.toInt()
                    // delta is the negated consumed amount. Pages shift by delta and the current
                    // page offset moves by -delta.
                    val delta = -scrollOffset
                    val pageSize = layoutInfo.pageSize + layoutInfo.pageSpacing
                    run scroll@{
                        if (!layoutInfo.remeasureNeeded) {
                            val pages = layoutInfo.visiblePages
                            if (!pages.isEmpty() && layoutInfo.currentPage != null) {
                                val newOffset = layoutInfo.currentPageOffset - delta
                                // The in-place path needs the page offset to stay within one page
                                // and the new fraction to stay strictly between -0.5 and 0.5.
                                if (newOffset >= 0 && newOffset < pageSize) {
                                    // A page size of 0 gives a fraction of 0 instead of dividing
                                    // by zero.
                                    val fraction = if (pageSize != 0) delta.toFloat() / pageSize else 0f
                                    val newFraction = layoutInfo.currentPageOffsetFraction - fraction
                                    if (layoutInfo.firstVisiblePage != null && !(newFraction >= 0.5f) && !(newFraction <= -0.5f)) {
                                        val headItem = ListHelpers.firstOf(pages) as MeasuredPage
                                        val tailItem = ListHelpers.lastOf(pages) as MeasuredPage
                                        val viewportEnd = layoutInfo.viewportEndOffset
                                        val viewportStart = layoutInfo.viewportStartOffset
                                        // Same margin test as the staggered branch, using the page
                                        // size in place of item sizes and strict comparisons.
                                        val canShift = if (delta < 0) {
                                            min(headItem.offset + pageSize - viewportStart, tailItem.offset + pageSize - viewportEnd) > -delta
                                        } else {
                                            min(viewportStart - headItem.offset, viewportEnd - tailItem.offset) > delta
                                        }
                                        if (canShift) {
                                            // Visible pages and the extra pages before and after
                                            // all get the same delta, so every measured page stays
                                            // aligned.
                                            layoutInfo.currentPageOffsetFraction -= fraction
                                            layoutInfo.currentPageOffset -= delta
                                            val count = pages.size
                                            for (k in 0 until count) {
                                                (pages[k] as MeasuredPage).applyScrollDelta(delta)
                                            }
                                            val before = layoutInfo.extraPagesBefore
                                            val beforeCount = before.size
                                            for (k in 0 until beforeCount) {
                                                (before[k] as MeasuredPage).applyScrollDelta(delta)
                                            }
                                            val after = layoutInfo.extraPagesAfter
                                            val afterCount = after.size
                                            for (k in 0 until afterCount) {
                                                (after[k] as MeasuredPage).applyScrollDelta(delta)
                                            }
                                            if (!layoutInfo.canScrollForward && delta > 0) {
                                                layoutInfo.canScrollForward = true
                                            }
                                            // This branch calls no onMoved: it applies the result
                                            // and invalidates moved.
                                            state.apply(layoutInfo, true)
                                            Invalidator.invalidate(state.moved)
                                            return@scroll
                                        }
                                    }
                                }
                            }
                        }
                        // Fallback: the consumed amount is added to the offset fraction as a share
                        // of a page, and the remeasurer is reset if present. Example: 50 on a page
                        // of 200 adds 0.25.
                        val pagerState = position.state
                        val consumedFraction =
                            if (pagerState.pageSizeWithSpacing() == 0) 0f
                            else scrollOffset.toFloat() / pagerState.pageSizeWithSpacing()
                        val fractionState = position.offsetFractionState
                        fractionState.floatValue = fractionState.floatValue + consumedFraction
                        val remeasurer = state.remeasurerState.value as MeasureNode?
                        remeasurer?.reset()
                    }
                    // When clamped, the caller gets the amount actually consumed; otherwise the
                    // full drag is reported back.
                    dragValue = if (wasClamped) consumed.toFloat() else dragValue
                }
                return dragValue
            }
            11 -> {
                val dragValue = (value as Number).toFloat()
                val snap = owner as PageSnapState
                // The drag is rounded to whole pages and added to the current page, then
                // coercePage keeps it in range. Example: 260 over size 100 gives 3 pages ahead. A
                // page size of 0 adds none.
                val pageSize = snap.pagerState.pageSizeWithSpacing()
                val state = snap.pagerState
                val roundedInt = MathHelpers.roundToInt(if (pageSize != 0) dragValue / state.pageSizeWithSpacing() else 0f)
                val index = state.coercePage(state.currentPageIndex() + roundedInt)
                state.settledPageState.update(index)
                return VoidValue.INSTANCE
            }
            12 -> {
                val snapshot = value as LineOwner
                // Only placed nodes contribute. If their line data is dirty, children are laid out
                // first so the positions read below are current.
                if (snapshot.isPlaced()) {
                    if (snapshot.lines().dirty) {
                        snapshot.layoutChildren()
                    }
                    val tracker = owner as LineTracker
                    // Each of the node's own lines is added at its position against the node's
                    // inner coordinator.
                    for ((key, position) in snapshot.lines().positions) {
                        LineTracker.addLine(tracker, key as MeasureLine, (position as Number).toInt(), snapshot.innerCoordinator())
                    }
                    // Walk up the coordinator chain to the tracker's own coordinator.
                    var current = snapshot.innerCoordinator().wrappedBy!!
                    // Every coordinator between the node and the tracker owner's inner coordinator
                    // adds its own lines at their positions. wrappedBy!! throws if the chain ends
                    // before that coordinator is reached.
                    while (current != tracker.owner.innerCoordinator()) {
                        for (line in tracker.linesOf(current).keys) {
                            val measureLine = line as MeasureLine
                            LineTracker.addLine(tracker, measureLine, tracker.positionOf(current, measureLine), current)
                        }
                        current = current.wrappedBy!!
                    }
                }
                return VoidValue.INSTANCE
            }
            13 -> return DisposeHandle(owner as ViewObserver, 3)
            14 -> {
                // compareAndSet lets only the call that flips the flag from false to true send to
                // the channel. Later calls do nothing while the flag stays true.
                val scheduled = FrameScheduler.pending.compareAndSet(false, true)
                val unit = VoidValue.INSTANCE
                if (scheduled) {
                    @Suppress("UNCHECKED_CAST")
                    (owner as Channel<Any?>).trySend(unit)
                }
                return unit
            }
            15 -> {
                val holder = value as DrawingScope
                val context = holder.drawContext().surface()
                // The host's draw block, if set, gets the drawing context's surface and its
                // current layer. Without a block nothing is drawn.
                val pool = (owner as DrawHost).drawBlock
                pool?.invoke(context, holder.drawContext().layer as RenderLayer?)
                return VoidValue.INSTANCE
            }
            16 -> {
                val target = value as DecorBinding
                // Any open connection is released and cleared before the binding leaves the list.
                target.connection?.let {
                    target.release(it)
                    target.connection = null
                }
                val pool = owner as StableBox
                val index = pool.references.size
                val arr = pool.references.content
                // The first element equal to target is removed; with no match the list is
                // unchanged. onEmpty runs whenever the list is empty afterwards, even if nothing
                // was removed.
                var foundIndex = -1
                for (i in 0 until index) {
                    val element = arr[i]
                    if (element == target) {
                        foundIndex = i
                        break
                    }
                }
                val list = pool.references
                if (foundIndex >= 0) {
                    list.removeAt(foundIndex)
                }
                if (list.isEmpty()) {
                    pool.onEmpty.invoke()
                }
                return VoidValue.INSTANCE
            }
            17 -> {
                // The surface becomes the first argument of the owner callback, with null as the
                // second.
                val surface = value as DrawSurface
                (owner as Callback2).invoke(surface, null)
                return VoidValue.INSTANCE
            }
            18 -> {
                val wrapper = value as Throwable?
                val sub = owner as Session
                // A non-null error completes completion with a Failure. The client is closed only
                // if its value was already initialized.
                if (wrapper != null) sub.completion.complete(Failure(wrapper))
                if (sub.client.isInitialized()) {
                    (sub.client.value as SessionClient).close()
                }
                return VoidValue.INSTANCE
            }
            19 -> {
                val hook = owner as RouterHook
                // Re-renders the bitmap from source and then invalidates the hook so the new
                // bitmap is picked up.
                hook.bitmap = BitmapHelpers.render(hook.source)
                hook.invalidate()
                return VoidValue.INSTANCE
            }
            20 -> {
                val scope = value as RemoteScope
                val key = Effects.handleKey
                val runtimeMode = RuntimeMode.Cursor
                val position = (owner as RemoteController).position()
                // Stores a RuntimeOption under Effects.handleKey built from Cursor mode and the
                // controller's current position.
                scope.set(key, RuntimeOption(runtimeMode, position, 2, true))
                return VoidValue.INSTANCE
            }
            21 -> {
                val values = (value as TransformMatrix).values
                val coordinates = owner as Coordinates
                // Only attached coordinates apply the transform through their owner. Detached ones
                // leave values untouched.
                if (coordinates.isAttached()) {
                    PlacementHelpers.ownerOf(coordinates).transformMatrix(coordinates, values)
                }
                return VoidValue.INSTANCE
            }
            22 -> {
                var delta = (value as Number).toFloat()
                val sliceCache = owner as ScrollRange
                // The new offset is clamped to [0, maxOffset], and the delta actually applied is
                // returned. Example: offset 90, max 100 and delta 25 → returns 10 and offset
                // becomes 100.
                val currentOffset = sliceCache.offset.floatValue + delta
                val maxState = sliceCache.maxOffset
                val capacity = maxState.floatValue
                val limit = sliceCache.offset
                if (currentOffset > capacity) {
                    delta = maxState.floatValue - limit.floatValue
                } else if (currentOffset < 0f) {
                    delta = -limit.floatValue
                }
                limit.floatValue = limit.floatValue + delta
                return delta
            }
            23 -> {
                val action = value as EditCommand
                (owner as InputHandler).handle(action)
                return VoidValue.INSTANCE
            }
            24 -> {
                // Any non-null value cancels the signal; null does nothing.
                if (value != null) {
                    (owner as CancellationSignal).cancel()
                }
                return VoidValue.INSTANCE
            }
            25 -> {
                SemanticsHelpers.applyRole(value as RemoteScope, (owner as RoleHolder).role)
                return VoidValue.INSTANCE
            }
            26 -> {
                val holder = owner as PixelDensity
                // Ignores value and returns the owner's pixel conversion of a fixed constant.
                return holder.toPixels(androidx.compose.material.a_2.a)
            }
            27 -> {
                val raw = value as Number
                val factor = raw.toFloat()
                val controller = owner as ArgsHolder
                val matrix = controller.primary as Matrix
                val pivot = controller.secondary as PointF
                // Scales the matrix uniformly by factor about the pivot point. postScale applies
                // after the matrix's existing transform.
                matrix.postScale(
                    factor,
                    factor,
                    pivot.x,
                    pivot.y,
                )
                return VoidValue.INSTANCE
            }
            28 -> {
                val batch = owner as ListenerGroup
                // Every listener gets the same value with its own tag, in list order.
                for (node in batch.listeners) {
                    node.target.dispatch(value, node.tag)
                }
                return VoidValue.INSTANCE
            }
            else -> {
                val request = value as Running
                val weight = request.weight
                val synthesis = request.synthesis
                val cacheKey = request.cacheKey
                val style = request.style
                // Copies the request with its first field set to null, keeping weight, style,
                // synthesis and cacheKey, and returns the resolved value.
                val newRequest = Running(null, weight, style, synthesis, cacheKey)
                return (owner as TypefaceResolver).resolve(newRequest).value
            }
        }
    }
}
