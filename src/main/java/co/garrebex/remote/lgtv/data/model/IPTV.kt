/*
 * Five non-null strings; only url is a var, so it can be reassigned.
 */
package co.garrebex.remote.lgtv.data.model

import androidx.annotation.Keep

@Keep
data class IPTV(
    val title: String,
    var url: String,
    val tvgId: String,
    val tvgLogo: String,
    val groupTitle: String
)
