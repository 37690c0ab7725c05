/*
 * Looks up a key by position: it passes the index and the item at that index to key, and an index
 * outside items throws.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

class VerticalPackagesItemKey(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = key.invoke(p1, items[p1])
}
