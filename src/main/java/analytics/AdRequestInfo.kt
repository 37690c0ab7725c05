package analytics

/**
 * Plain holder of ad revenue fields; only source, amount, currency and unitAdId are required.
 */
class AdRequestInfo(
    val source: String,
    val amount: Double,
    val currency: String,
    val unitAdId: String,
    val adLabel: String?,
    val adType: String?
) {
    // Not set by the constructor; always null.
    val reserved: String? = null
}
