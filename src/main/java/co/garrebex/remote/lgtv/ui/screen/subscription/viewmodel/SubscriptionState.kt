/*
 * Snapshot of the subscription screen: both package lists, the past purchase and benefit content,
 * with lookups that search those lists; getFilterItemLimitUsage also reads RemoteConfigService.
 */
package co.garrebex.remote.lgtv.ui.screen.subscription.viewmodel

import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigService
import co.garrebex.remote.lgtv.data.subscription.SubscriptionPackage
import co.garrebex.remote.lgtv.ui.screen.subscription.data.SubscriptionInfo

data class SubscriptionState(

    val subPackages: List<SubscriptionPackage> = emptyList(),
    val introSubPackages: List<SubscriptionPackage> = emptyList(),
    var pastPurchase: PassPurchase? = null,
    val listBenefit: List<SubscriptionInfo> = arrayListOf(),
    val isNotFirstOpen: Boolean = false,
    val listBenefitOffer: List<String> = emptyList()
) {
    fun findSubPackage(productId: String?): SubscriptionPackage? {
        if (productId == null) return null
        // Regular packages precede intro ones, so a product id in both lists returns the regular
        // package.
        val allPackages = subPackages + introSubPackages
        return allPackages.firstOrNull { it.storagePackage.productId == productId }
    }

    // First package whose product id matches an active dialog-limit item
    fun getFilterItemLimitUsage(): SubscriptionPackage? {
        val itemDialogLimit = RemoteConfigService.itemDialogLimit
        // Items whose isActive is null or false are dropped.
        val filteredItems = itemDialogLimit.filter { it.isActive == true }
        return subPackages.filter { sp ->
            filteredItems.any { it.productId == sp.storagePackage.productId }
        }.firstOrNull()
    }

    fun getManagementSubPackage(): List<SubscriptionPackage> {
        // Keeps packages not matching the first product of the first past purchase; with no past
        // purchase, packages with a non-null product id all stay.
        return subPackages.filter { sp ->
            sp.storagePackage.productId != pastPurchase?.purchases?.firstOrNull()?.products?.firstOrNull()
        }
    }
}
