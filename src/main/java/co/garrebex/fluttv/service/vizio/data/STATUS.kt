package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply status block: RESULT carries strings like those in PairingStatus, and DETAIL carries
 * message text.
 */
@Keep
data class STATUS(
    @SerializedName("DETAIL")
    val detail: String,
    @SerializedName("RESULT")
    val result: String
)
