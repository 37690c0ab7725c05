/*
 * Adapts a caller-supplied (index, device) key function into an index-only one by looking up each
 * device in items.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

class DiscoverBottomSheetItemKey(
    private val key: (index: Int, item: co.garrebex.fluttv.community.Device) -> Any,
    private val items: List<co.garrebex.fluttv.community.Device>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
