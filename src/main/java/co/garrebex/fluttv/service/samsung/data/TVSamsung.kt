/*
 * Plain value holder for one Samsung TV app entry.
 */
package co.garrebex.fluttv.service.samsung.data

data class TVSamsung(
    val appId: String,
    val appType: Int,
    val icon: String,
    val is_lock: Int,
    val name: String
)
