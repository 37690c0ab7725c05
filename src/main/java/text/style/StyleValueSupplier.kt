package text.style

// Supplies the source's alpha for kind 0 and the source itself for any other kind.
class StyleValueSupplier(
    val source: BrushStyleSource,
    val kind: Int
) : () -> Any {
    /**
     * Kind 0 yields alpha; every other kind, negative included, yields the source.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> source.alpha
            else -> source
        }
    }
}
