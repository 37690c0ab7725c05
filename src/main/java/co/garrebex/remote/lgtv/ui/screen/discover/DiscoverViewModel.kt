package co.garrebex.remote.lgtv.ui.screen.discover

import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType

/**
 * Returns false for a null receiver, so no device never matches any type.
 */
fun Device?.checkDeviceType(type: DeviceType): Boolean {
    return this?.deviceType == type
}
