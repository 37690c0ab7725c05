/*
 * Immutable pair of a channel name and its url, neither nullable.
 */
package co.garrebex.remote.lgtv.data.model

import androidx.annotation.Keep

@Keep
data class IPChannel(
    val name: String,
    val url: String
)
