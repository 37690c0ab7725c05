/*
 * Defines a closed set of discovery-screen update events; every case except ClearListDiscover is a
 * data class carrying the new value to apply, so a `when` over DiscoverEvent can be exhaustive
 * without an else branch.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import co.garrebex.fluttv.community.Device

sealed class DiscoverEvent {
    data class UpdateDeviceDiscover(val devices: List<Device>) : DiscoverEvent()

    data class UpdatePairCodeLength(val pairCodeLength: Int) : DiscoverEvent()

    /**
     * Carries ready-made message text, while UpdateConnectErrorLocalize below carries an Int code
     * instead; both share the isErrorDialog flag.
     */
    data class UpdateConnectError(val errorMess: String, val isErrorDialog: Boolean) : DiscoverEvent()

    data class UpdateConnectErrorLocalize(val errorMessCode: Int, val isErrorDialog: Boolean) : DiscoverEvent()

    data class UpdateConnectFail(val connectFail: Boolean) : DiscoverEvent()

    data class UpdatePairRequireLG(val isPairRequireLG: Boolean) : DiscoverEvent()

    data class UpdateAllowRequireFireTV(val isAllowRequireFireTV: Boolean) : DiscoverEvent()

    data class UpdateAllowRequireSamSung(val isAllowRequireSamSung: Boolean) : DiscoverEvent()

    data class UpdateIsAllow(val isAllow: Boolean) : DiscoverEvent()

    data class UpdateConnectSuccess(val isConnectSuccess: Boolean) : DiscoverEvent()

    data class UpdateWifiDisconnect(val isWifiDisconnect: Boolean) : DiscoverEvent()

    /**
     * The device is nullable, so this event can also carry null.
     */
    data class UpdateDeviceConnectedCurrent(val device: Device?) : DiscoverEvent()

    data class UpdateShowDialogSupport(val isShow: Boolean) : DiscoverEvent()

    data object ClearListDiscover : DiscoverEvent()
}
