/*
 * Stores billing purchases as a string set in the shared DataStore and reads them back as a flow.
 * Each purchase is saved as JSON holding its original JSON and signature. Reading tries that form
 * first, then the older MLPurchase format, and drops entries that neither can parse.
 */
package co.garrebex.mlstorekit.model.storage

import android.content.Context
import androidx.datastore.preferences.core.stringSetPreferencesKey
import co.garrebex.mlstorekit.model.MLPurchase
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import org.json.JSONObject

class MLStoreKitStorage(context: Context) {

    private val json = Json {
        ignoreUnknownKeys = true
    }
    private val store = MLDataStore(context)

    companion object {
        private val KEY_PAST_PURCHASE = stringSetPreferencesKey("PastPurchases")
    }

    /**
     * A missing key gives an empty set, so the flow emits an empty list rather than null.
     */
    fun getPastPurchases(): Flow<List<Purchase>> = store.getValue { preferences ->
        preferences[KEY_PAST_PURCHASE] ?: emptySet()
    }.map { strings ->
        strings.mapNotNull { string ->
            try {
                val data = JSONObject(string)
                com.android.billingclient.api.Purchase(
                    data.getString("jsonData"),
                    data.getString("signature"),
                )
            } catch (e: Exception) {
                // Fall back to the older serialized MLPurchase format
                try {
                    json.decodeFromString(MLPurchase.serializer(), string).toPurchase()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Returning null lets mapNotNull skip this entry instead of failing the whole
                    // list.
                    null
                }
            }
        }
    }

    suspend fun setPastPurchases(purchases: List<com.android.billingclient.api.Purchase>) {
        val entries = purchases.map {
            val json = JSONObject()
            json.put("jsonData", it.originalJson)
            json.put("signature", it.signature)
            json.toString()
        }.toSet()
        store.setValue {
            it[KEY_PAST_PURCHASE] = entries
        }
    }
}
