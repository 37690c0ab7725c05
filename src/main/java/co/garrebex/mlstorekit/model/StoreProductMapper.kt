/*
 * Converts Play Billing product details into the app's StoreProduct. SUBS becomes SUBSCRIPTION and
 * every other product type becomes ONETIME. A null subscription offer list becomes an empty list.
 * Each offer keeps its ids, token, tags and pricing phases.
 */
package co.garrebex.mlstorekit.model

import co.garrebex.mlstorekit.StoreProductType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/**
 * Play's product details as the app's StoreProduct.
 */
fun ProductDetails.toStoreProduct(): StoreProduct = StoreProduct(
    name = name,
    productType = if (productType == BillingClient.ProductType.SUBS) StoreProductType.SUBSCRIPTION else StoreProductType.ONETIME,
    productId = productId,
    title = title,
    description = description,
    subscriptionOfferDetails = subscriptionOfferDetails.orEmpty().map { offer ->
        StoreSubscriptionOfferDetails(
            basePlanId = offer.basePlanId,
            offerId = offer.offerId,
            offerToken = offer.offerToken,
            pricingPhases = offer.pricingPhases.pricingPhaseList.map {
                // Phases keep Play's order, and prices stay in micros. For example, 1990000 micros
                // is 1.99 in priceCurrencyCode.
                StorePricingPhase(it.formattedPrice, it.priceAmountMicros, it.priceCurrencyCode)
            },
            offerTags = offer.offerTags
        )
    },
    oneTimeOfferDetails = oneTimePurchaseOfferDetails?.let {
        // Null when Play gives no one-time offer details.
        StoreOneTimeOfferDetails(it.priceAmountMicros, it.formattedPrice, it.priceCurrencyCode)
    }
)
