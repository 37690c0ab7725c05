/*
 * Immutable channel-screen data; the defaults give empty lists and no device, so ChannelState() is
 * a valid starting value.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device

data class ChannelState(
    val listFavorite: List<Community.TVApp> = arrayListOf(),
    val listChannels: List<Community.TVApp> = arrayListOf(),
    val deviceConnected: Device? = null
)
