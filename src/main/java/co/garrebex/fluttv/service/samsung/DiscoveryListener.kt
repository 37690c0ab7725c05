/*
 * Turns Connect SDK discovery callbacks into a stream of Device values and keeps
 * repository.listDevice in step with them. Each added device goes through ordered checks: first a
 * non-DIAL Samsung device with a name, then a device the repository already recognises, then any
 * other device not served by DLNAService or DIALService; everything else is dropped. All three
 * cases emit, but only the first two are added to listDevice. A discovery failure ends the stream
 * with the error.
 */
package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.ObservableEmitter

import timber.log.Timber

import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.getDeviceType
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.service.DeviceType

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import com.google.android.gms.common.util.Strings

import java.util.Locale

import org.json.JSONObject

class DiscoveryListener(
    private val repository: SamsungRepository,
    private val emitter: ObservableEmitter<Device>
) : DiscoveryManagerListener {
    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Timber.tag("SamsungRepository").i("onDeviceAdded: ${device?.toString()}")
        device?.let {
            // Order matters here. A named Samsung device that checkExistDevice would also accept
            // takes this branch and is emitted as SAMSUNG. A DIAL device can still match the
            // second branch. An empty or whitespace manufacturer or name rules out this branch.
            val dtoDevice = if (it.getDeviceType() != DeviceType.DIAL
                && !Strings.isEmptyOrWhitespace(it.manufacturer)
                && it.manufacturer.lowercase(Locale.ROOT).contains("samsung")
                && !Strings.isEmptyOrWhitespace(it.friendlyName)
            ) {
                repository.listDevice.add(it)
                Device(it.id, it.friendlyName ?: "", DeviceType.SAMSUNG, it.ipAddress, "8002", "", "", JSONObject())
            } else if (repository.checkExistDevice(it)) {
                repository.listDevice.add(it)
                Device(
                    it.id,
                    it.friendlyName ?: "",
                    DeviceType.NONE,
                    it.ipAddress,
                    "8060",
                    it.manufacturer ?: "",
                    it.getServiceClass(),
                    it.modelNumber ?: "",
                    it.modelName ?: "",
                    it.toJSONObject()
                )
            } else if (it.getServiceClass() != "DLNAService" && it.getServiceClass() != "DIALService") {
                // This device is reported to the caller but not added to listDevice, unlike the
                // two branches above.
                Device(
                    it.id,
                    it.friendlyName ?: "",
                    DeviceType.NONE,
                    it.ipAddress,
                    "8060",
                    it.manufacturer ?: "",
                    it.getServiceClass(),
                    it.modelNumber ?: "",
                    it.modelName ?: "",
                    it.toJSONObject()
                )
            } else {
                null
            }
            dtoDevice?.let {
                emitter.onNext(it)
            }
        }
    }

    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Timber.tag("SamsungRepository").i("onDeviceRemoved: ${device?.toString()}")
        // A device that was never added, such as one from the third branch, leaves the list
        // unchanged.
        device?.let { repository.listDevice.remove(it) }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Timber.tag("SamsungRepository").i("onDeviceUpdated: ${device?.toString()}")
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        Timber.tag("SamsungRepository").e("onDiscoveryFailed: ${error?.message}")
        if (error != null && !emitter.isDisposed) {
            emitter.onError(error)
        }
    }

}
