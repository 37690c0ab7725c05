/*
 * Holds one channel item's image string and whether it is marked favorite.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.data

data class ChannelItemsModel(val image: String, val isFavorite: Boolean)
