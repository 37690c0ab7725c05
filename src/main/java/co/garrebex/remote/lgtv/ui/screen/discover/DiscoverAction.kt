/*
 * Sealed hierarchy of discover-screen events, so a when over them can be exhaustive; data objects
 * carry no payload, while data classes carry a device or a pair code.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import co.garrebex.fluttv.community.Device

sealed class DiscoverAction {
    data object StopDiscover : DiscoverAction()

    /**
     * The pair code is nullable, so handlers must cope with a missing value.
     */
    data class ActionSendPairCode(
        val pairCode: String?
    ) : DiscoverAction()

    data class ActionConnectDevice(
        val device: Device
    ) : DiscoverAction()

    data class DisconnectAndConnectDevice(
        val deviceConnect: Device
    ) : DiscoverAction()

    data object ActionDisconnectDevice : DiscoverAction()

    data object ActionDismissDialog : DiscoverAction()

    data object PaidCodeErrorAction : DiscoverAction()

    data object CloseDialog : DiscoverAction()

    data object ClearVerifyCode : DiscoverAction()
}
