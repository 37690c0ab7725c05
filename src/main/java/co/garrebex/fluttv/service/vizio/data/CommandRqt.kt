/*
 * Key command body; the manager sends a single-element KEYLIST each time.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommandRqt(
    @SerializedName("KEYLIST")
    val keyList: List<KeyList>
)
