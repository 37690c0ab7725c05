package co.garrebex.remote.lgtv.ui.screen.subscription.view

class VerticalPackagesItemType(
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    // The item is looked up, but the content type is always null.
    override fun invoke(p1: Int): Any? {
        // An out-of-range index still throws here, even though the result is discarded.
        items[p1]
        return null
    }
}
