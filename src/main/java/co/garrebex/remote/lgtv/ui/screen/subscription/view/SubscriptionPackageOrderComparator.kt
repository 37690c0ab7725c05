/*
 * Orders subscription packages by their remote order value, highest first; packages lacking a
 * remote package or order sort last.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.view

import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage

internal class SubscriptionPackageOrderComparator : Comparator<SubscriptionPackage> {
    override fun compare(o1: SubscriptionPackage, o2: SubscriptionPackage): Int =
        compareValues(o2.remotePackage?.order, o1.remotePackage?.order)
}
