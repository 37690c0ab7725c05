/*
 * Two optional ids under snake_case Gson keys; each defaults to null, so an absent key leaves
 * null.
 */
package co.garrebex.remote.lgtv.data.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class MediationToken(
    @SerializedName("smaato_publisher_id")
    val smaatoPublisherId: String? = null,
    
    @SerializedName("verve_group_token")
    val verveGroupToken: String? = null
)
