package co.garrebex.remote.lgtv.ui.screen.discover

class DiscoverBottomSheetItemContentType(
    private val items: List<co.garrebex.fluttv.community.Device>
): (Int) -> Any? {
    // All items share the same content type.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside the list even though the result is unused.
        items[index]
        return null
    }
}
