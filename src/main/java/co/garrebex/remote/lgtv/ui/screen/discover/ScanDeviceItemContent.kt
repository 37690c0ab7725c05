/*
 * Renders one row of a lazy device list by handing the indexed device, the connected device and
 * the connect callback to ItemDevice.
 */
package co.garrebex.remote.lgtv.ui.screen.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import co.garrebex.fluttv.community.Device

class ScanDeviceItemContent(
    private val listDevices: List<Device>,
    private val deviceConnectedCurrent: Device?,
    private val onConnectDevice: (Device) -> Unit,
) {
    /**
     * The LazyItemScope argument is unused, and index must lie within listDevices.
     */
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        ItemDevice(
            listDevices[index],
            deviceConnectedCurrent,
            onConnectDevice
        )
    }
}
