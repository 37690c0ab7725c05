/*
 * Carries one purchase's details as an immutable serializable record; defaults let input missing
 * any field still decode as false, empty or zero.
 */
package com.garrebex.mlanalysis.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops shrinking tools from removing or renaming this class.
 */
@Serializable
@Keep
data class PurchaseVerificationData(
    val acknowledged: Boolean = false,
    val autoRenewing: Boolean = false,
    val obfuscatedAccountId: String = "",
    val orderId: String = "",
    val packageName: String = "",
    val productId: String = "",
    val purchaseState: Int = 0,
    val purchaseTime: Long = 0L,
    val purchaseToken: String = "",
    val quantity: Int = 0
)
