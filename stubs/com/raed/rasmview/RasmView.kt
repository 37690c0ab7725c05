// Stand-in for RasmView (com.raed.rasmview, a drawing view not served here), written from the
// app's calls: a View that draws finger strokes in the brush colour and size, with undo and redo.
package com.raed.rasmview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View

/** Brush settings; size runs from 0 to 1 of the largest stroke. */
class BrushConfig {
    var size: Float = 0.1f
}

/** What the next stroke is drawn with, and the drawing's history. */
class RasmContext internal constructor(onChange: () -> Unit) {
    var brushColor: Int = 0xFF000000.toInt()
    val brushConfig = BrushConfig()
    val state = RasmState(onChange)
}

/** A finished or running stroke. */
internal class Stroke(val path: Path, val color: Int, val width: Float)

/** The strokes drawn so far, and the ones undone that redo can bring back. */
class RasmState internal constructor(private val onChange: () -> Unit) {
    internal val strokes = mutableListOf<Stroke>()
    private val undone = mutableListOf<Stroke>()

    fun canCallUndo(): Boolean = strokes.isNotEmpty()

    fun canCallRedo(): Boolean = undone.isNotEmpty()

    fun undo() {
        if (strokes.isEmpty()) return
        undone.add(strokes.removeAt(strokes.lastIndex))
        onChange()
    }

    fun redo() {
        if (undone.isEmpty()) return
        strokes.add(undone.removeAt(undone.lastIndex))
        onChange()
    }

    internal fun add(stroke: Stroke) {
        strokes.add(stroke)
        undone.clear()
    }
}

class RasmView(context: Context) : View(context) {

    val rasmContext = RasmContext { invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private var current: Stroke? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rasmContext.state.strokes.forEach { stroke ->
            paint.color = stroke.color
            paint.strokeWidth = stroke.width
            canvas.drawPath(stroke.path, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val width = rasmContext.brushConfig.size * MAX_STROKE_DP * resources.displayMetrics.density
                val stroke = Stroke(Path().apply { moveTo(event.x, event.y) }, rasmContext.brushColor, width.coerceAtLeast(1f))
                // A tap alone leaves a dot
                stroke.path.lineTo(event.x, event.y)
                current = stroke
                rasmContext.state.add(stroke)
            }
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> current = null
            else -> return false
        }
        invalidate()
        return true
    }

    private companion object {
        const val MAX_STROKE_DP = 60f
    }
}
