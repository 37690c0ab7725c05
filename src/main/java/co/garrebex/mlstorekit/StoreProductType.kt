package co.garrebex.mlstorekit

import kotlinx.serialization.Serializable

/**
 * A subscription (Play's SUBS) or a one-time product (Play's INAPP).
 */
@Serializable
enum class StoreProductType {
    /**
     * Serialized by name; renaming a constant breaks stored values.
     */
    SUBSCRIPTION, ONETIME
}
