/*
 * Pairs a brush with an alpha as a brush style source, and getBrush returns the brush itself.
 * Equality and hashing combine both fields, and alpha is compared with compareTo, so NaN equals
 * NaN while 0.0 and -0.0 differ.
 */
package text.style

import graphics.Brush
import graphics.Brush2
import graphics.Color

class BrushStyle(
    val value: Brush,
    override val alpha: Float
) : BrushStyleSource {

    override val cacheKey: Long
        get() = Color.h

    override fun getBrush(): Brush2 {
        return value;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
