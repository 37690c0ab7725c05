/*
 * Pairing request details; PAIRING_REQ_TOKEN is stored and sent back with the user's code.
 */
package co.garrebex.fluttv.service.vizio.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ITEM(
    @SerializedName("CHALLENGE_TYPE")
    val cHALLENGETYPE: Int,
    @SerializedName("PAIRING_REQ_TOKEN")
    val pAIRINGREQTOKEN: Int
)
