/*
 * Holds one immutable snapshot of the discovery screen: scan progress, found devices, the current
 * device, pairing and permission prompts, Wi-Fi loss and error dialogs. Loading starts true and a
 * six-digit pairing code is expected.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import co.garrebex.fluttv.community.Device

data class DiscoverState(
    val isLoading: Boolean = true,
    val listDevices: MutableList<Device> = mutableListOf(),
    val deviceCurrent: Device? = null,
    val isPairRequireLG: Boolean = false,
    val isConnectSuccess: Boolean = false,
    val verifyCodeLength: Int = 6,
    val connectFail: Boolean = false,
    val isAllowRequireSamSung: Boolean = false,
    val isAllowRequireFireTV: Boolean = false,
    val isWifiDisconnect: Boolean = false,
    val isErrorDialog: Boolean = false,
    val errorMess: String = "",
    val errorMessCode: Int = 0,
    val isShowDialogSupport: Boolean = false,
    val isAllow: Boolean = false,
)
