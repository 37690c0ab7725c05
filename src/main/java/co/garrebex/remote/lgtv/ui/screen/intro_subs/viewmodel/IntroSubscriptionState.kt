/*
 * Holds the intro subscription screen's data and picks packages from it: id lookups search both
 * lists, while management choices use subPackages minus the purchased product.
 */
package co.garrebex.remote.lgtv.ui.screen.intro_subs.viewmodel

import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.PassPurchase
import unnamed.SubPackage

data class IntroSubscriptionState(
    val subPackages: List<SubPackage> = emptyList(),
    val introSubPackages: List<SubPackage> = emptyList(),
    var pastPurchase: PassPurchase? = null,
    val listBenefit: List<String> = ArrayList(),
    val isNotFirstOpen: Boolean = false
) {
    fun findSubPackage(productId: String?): SubPackage? {
        if (productId == null) return null
        // Regular packages come first, so a duplicate product id resolves to the regular package.
        return (subPackages + introSubPackages).find { it.product.productId == productId }
    }

    // Prefers the first subscription package over one-time purchases.
    fun getDefaultSelectedManagementSubPackage(): SubPackage? {
        // minByOrNull keeps the first of equal keys: the first non-one-time package, else the
        // first one-time one, or null.
        return getManagementSubPackage().minByOrNull {
            if (it.product.productType == StoreProductType.ONETIME) 1 else 0
        }
    }

    // All subscription packages except the one already purchased.
    fun getManagementSubPackage() = subPackages.filter {
        // Only the first product of the first past purchase is excluded.
        it.product.productId != pastPurchase?.purchases?.firstOrNull()?.products?.firstOrNull()
    }
}
