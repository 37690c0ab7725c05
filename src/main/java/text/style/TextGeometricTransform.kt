package text.style

/**
 * Horizontal scaling and skewing of text.
 *
 * @param scaleX The amount to scale the text in the horizontal direction.
 * @param skewX The amount to skew text in the horizontal direction.
 */
class TextGeometricTransform(
    val scaleX: Float,
    val skewX: Float
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextGeometricTransform) return false

        // Uses float ==, so NaN never equals itself and 0.0f equals -0.0f, while hashCode tells
        // them apart.
        if (scaleX != other.scaleX) return false
        if (skewX != other.skewX) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + skewX.hashCode()
        return result
    }

    override fun toString(): String =
        "TextGeometricTransform(scaleX=$scaleX, skewX=$skewX)"

    /**
     * IDENTITY is a single shared instance and compares equal to any transform built with 1 and 0.
     */
    companion object {
        /**
         * Transform with a horizontal scale of 1 and no skew.
         */
        @JvmField
        val IDENTITY: TextGeometricTransform = TextGeometricTransform(1.0f, 0.0f)
    }
}
