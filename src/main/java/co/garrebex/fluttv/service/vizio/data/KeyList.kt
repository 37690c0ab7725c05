package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One key event; the manager always sets ACTION to "KEYPRESS" and takes codeset and code from its
 * table.
 */
@Keep
data class KeyList(
    @SerializedName("ACTION")
    val action: String,
    @SerializedName("CODE")
    val code: Int,
    @SerializedName("CODESET")
    val codeset: Int
)
