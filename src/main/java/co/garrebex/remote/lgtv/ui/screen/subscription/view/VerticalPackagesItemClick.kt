/*
 * Zero-argument click callback that passes the package captured at construction to onPressed,
 * giving each list item its own handler.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage

class VerticalPackagesItemClick(
    private val onPressed: (SubscriptionPackage) -> Unit,
    private val thisItem: SubscriptionPackage,
) : Function0<Unit> {
    override fun invoke() {
        onPressed.invoke(thisItem)
    }
}
