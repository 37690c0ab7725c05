/*
 * Combines a store product, holding its prices, with an optional remote-config entry, holding
 * localized text keys, a trial length and a discount, to build the strings a subscription screen
 * shows. Name, description and trial text load a localized template through AppUtil.getValueKey
 * and replace {price} and {daytrial} placeholders. Price getters read store amounts, which are
 * given in micros. For subscriptions they usually take the last offer's last paid pricing phase,
 * so free trial phases are skipped. The lifetime getters convert micros to units and either show
 * the plain price or divide it by one minus the discount percentage to produce a higher
 * pre-discount figure.
 */
package co.garrebex.remote.lgtv.data.subscription

import android.content.Context
import co.garrebex.mlstorekit.StoreProductType
import co.garrebex.mlstorekit.model.StoreProduct
import co.garrebex.remote.lgtv.data.remoteConfig.RemoteConfigSubscription
import co.garrebex.remote.lgtv.util.AppUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.pow

data class SubscriptionPackage(
    val storagePackage: StoreProduct,
    val remotePackage: RemoteConfigSubscription?
) {
    /**
     * A null key or a template that is not a String makes the cast throw, and the catch turns that
     * into an empty string. The price comes from the one-time offer when the product name contains
     * "Lifetime", and otherwise from the last pricing phase of the last subscription offer. For
     * example, "Yearly {price}" with a last phase of "$9.99" becomes "Yearly $9.99".
     */
    fun displayName(context: Context): String {
        return try {
            val name = AppUtil.getValueKey(context, remotePackage?.name) as String
            if (name.isBlank()) return ""
            var finalName = AppUtil.getValueKey(context, remotePackage?.name) as String
            val price = if (storagePackage.name.contains("Lifetime")) storagePackage.oneTimeOfferDetails?.formattedPrice ?: ""
                        else if (storagePackage.subscriptionOfferDetails.isEmpty()) ""
                        else storagePackage.subscriptionOfferDetails.last().pricingPhases.lastOrNull()?.formattedPrice ?: ""
            if (finalName.contains("{price}")) finalName = finalName.replace("{price}", price)
            finalName
        } catch (e: Exception) {
            ""
        }
    }
    /**
     * Follows the same template and price rules as displayName, but uses the subName key.
     */
    fun displayDesc(context: Context): String {
        return try {
            val desc = AppUtil.getValueKey(context, remotePackage?.subName) as String
            if (desc.isBlank()) return ""
            var finalDesc = AppUtil.getValueKey(context, remotePackage?.subName) as String
            val price = if (storagePackage.name.contains("Lifetime")) storagePackage.oneTimeOfferDetails?.formattedPrice ?: ""
            else if (storagePackage.subscriptionOfferDetails.isEmpty()) ""
            else storagePackage.subscriptionOfferDetails.last().pricingPhases.lastOrNull()?.formattedPrice ?: ""
            if (finalDesc.contains("{price}")) finalDesc = finalDesc.replace("{price}", price)
            finalDesc
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * This uses a safe cast, so a missing key gives an empty string without throwing. "{daytrial}"
     * is matched case-insensitively, while "{price}" is replaced with displayPrice. With dayTrial
     * 3, "{DayTrial} days free" becomes "3 days free".
     */
    fun displayTrialName(context: Context): String {
        val dayTrial = if (remotePackage?.dayTrial != null) remotePackage.dayTrial?.toString() ?: "" else ""
        val trialString = (AppUtil.getValueKey(context, remotePackage?.trialText) as? String)?.replace("{daytrial}", dayTrial, true)
        return trialString?.replace("{price}", displayPrice) ?: ""
    }

    val displayPrice: String
        get() { if (storagePackage.productType == StoreProductType.ONETIME)
            return storagePackage.oneTimeOfferDetails?.formattedPrice ?: ""
        else
            return storagePackage.subscriptionOfferDetails.lastOrNull()?.pricingPhases?.lastOrNull { it.priceAmountMicros > 0 }?.formattedPrice ?: ""
        }

    val hasDiscount: Boolean
        get() {
            // Returns false when there is no remote package, and true only for a strictly positive
            // discount.
            return (remotePackage?.discount ?: return false) > 0;
        }

    /**
     * Computes the same micro amount as originalPriceMicros, using identical branches.
     */
    val originalCurrencyCode: Long
        get() {
            return if (storagePackage.productType == StoreProductType.SUBSCRIPTION) {
                if (storagePackage.subscriptionOfferDetails.isNotEmpty()) {
                    storagePackage.subscriptionOfferDetails.last().pricingPhases.lastOrNull { it.priceAmountMicros > 0 }?.priceAmountMicros
                        ?: 0
                } else 0
            } else {
                storagePackage.oneTimeOfferDetails?.priceAmountMicros ?: 0
            }
        }

    val originalPriceMicros: Long
        get() {
            // Any product type other than SUBSCRIPTION reads the one-time price. Each missing
            // offer or paid phase yields 0.
            return if (storagePackage.productType == StoreProductType.SUBSCRIPTION) {
                if (storagePackage.subscriptionOfferDetails.isNotEmpty()) {
                    storagePackage.subscriptionOfferDetails.last().pricingPhases.lastOrNull { it.priceAmountMicros > 0 }?.priceAmountMicros
                        ?: 0
                } else 0
            } else {
                storagePackage.oneTimeOfferDetails?.priceAmountMicros ?: 0
            }
        }

    val isLifeTime: Boolean
        get() {
            return storagePackage.productType == StoreProductType.ONETIME;
        }

    val currencyCode: String
        get() {
            // Unlike the price getters, this reads the first offer's first phase.
            return if (storagePackage.productType == StoreProductType.SUBSCRIPTION) {
                storagePackage.subscriptionOfferDetails.firstOrNull()?.pricingPhases?.firstOrNull()?.priceCurrencyCode
                    ?: ""
            } else {
                storagePackage.oneTimeOfferDetails?.priceCurrencyCode ?: ""
            }
        }


    // Rounds up to two decimals; the input is returned unchanged if the formatted text cannot be parsed back.
    private fun roundOffDecimal(number: Double): Double {
        return try {
            val format = DecimalFormat("#.##")
            // CEILING rounds up, so 3.001 becomes 3.01 rather than 3.0.
            format.roundingMode = RoundingMode.CEILING
            format.format(number).toDouble()
        } catch(e:Exception) {
            number
        }
    }

    val caculatorPriceLifeTime: String
        get() {
            val priceMicros = storagePackage?.oneTimeOfferDetails?.priceAmountMicros?.toDouble() ?: 0.0
            // Store prices are given in micros (millionths of the currency unit).
            val realPrice = priceMicros * 10.0.pow(-6)
            // With no remote package, the discount defaults to 50, which doubles the shown price.
            val discount = remotePackage?.discount ?: 50
            val discountInt = 1 - discount / 100.0
            val currencyCode = storagePackage.oneTimeOfferDetails?.priceCurrencyCode
            val numberFormat: NumberFormat = DecimalFormat("#,###.#")
            // This divides by the remaining fraction. For example, 4,990,000 micros is 4.99, and
            // with a 50 discount, 4.99 / 0.5 = 9.98, which the one-decimal format shows as "10".
            val priceAfterDiscount = realPrice / discountInt
            return "${currencyCode}${numberFormat.format(priceAfterDiscount)}"
        }

    val lifeTimeSub: String
        get() {
            val priceMicros = storagePackage?.oneTimeOfferDetails?.priceAmountMicros?.toDouble() ?: 0.0
            val realPrice = priceMicros * 10.0.pow(-6)
            val currencyCode = storagePackage.oneTimeOfferDetails?.priceCurrencyCode
            val numberFormat: NumberFormat = DecimalFormat("#,###.#")
            // This is the actual one-time price without any discount. For example, 4.99 formats as
            // "5" because the pattern keeps one decimal.
            return "${currencyCode}${numberFormat.format(realPrice)}"
        }

    val dividedSub: String
        get() {
            val priceMicros = storagePackage?.oneTimeOfferDetails?.priceAmountMicros?.toDouble() ?: 0.0
            val realPrice = priceMicros * 10.0.pow(-6)
            // The discount applies only when the remote id equals "lifetime", ignoring case. The
            // !! runs only after that match, which requires remotePackage to be non-null.
            // Otherwise the discount is 0 and the result equals the real price.
            val discount = if(remotePackage?.id?.lowercase(Locale.ROOT)  == "lifetime") remotePackage!!.discount else 0
            val realPricePerMonth = realPrice / (1 - discount.toDouble() / 100)
            val priceRound = roundOffDecimal(realPricePerMonth)

            val currencyCode = storagePackage.oneTimeOfferDetails?.priceCurrencyCode
            // If formatting throws, the unformatted rounded double is appended instead.
            try {
                val numberFormat: NumberFormat = DecimalFormat("#,###.#")
                return "${currencyCode}${numberFormat.format(priceRound)}"
            } catch (e: Exception) {
                return "${currencyCode}${priceRound}"
            }
        }
}
