/*
 * Sealed set of channel-screen events; every variant but ClearChannel carries a payload, and
 * UpdateDeviceConnected accepts null.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.Device

sealed class ChannelEvent {
    data object ClearChannel : ChannelEvent()
    data class UpdateChannel(val channel: Community.TVApp) : ChannelEvent()
    /**
     * Carries a whole list of favorites rather than a single app.
     */
    data class UpdateFavorite(val listFavorite: List<Community.TVApp>) : ChannelEvent()
    data class UpdateDeviceConnected(val device: Device?) : ChannelEvent()
}
