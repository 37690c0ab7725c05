/*
 * Sealed set of channel-screen requests, so a when over them needs no else branch.
 */
package co.garrebex.remote.lgtv.ui.screen.channel.viewmodel

import co.garrebex.fluttv.community.Community

sealed class ChannelAction {
    data object Init : ChannelAction()
    data object GetListChannel : ChannelAction()
    data class OpenChannelAction(val channel: Community.TVApp) : ChannelAction()
}
