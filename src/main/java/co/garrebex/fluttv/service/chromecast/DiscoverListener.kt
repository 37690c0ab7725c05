/*
 * Turns Connect SDK discovery events into a stream of device DTOs and keeps repository.listDevice
 * in step with cast devices. Added devices that fail isValid are dropped. Cast devices are both
 * stored and emitted, while other devices are emitted only when they pass the filter below.
 * Updates replace a stored cast device in place, removals drop a stored device and notify Flutter,
 * and a discovery failure ends the stream with the SDK error.
 */
package co.garrebex.fluttv.service.chromecast

import android.util.Log

import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.isValid
import co.garrebex.fluttv.community.toDTODevice

import io.reactivex.rxjava3.core.ObservableEmitter

import timber.log.Timber

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError

class DiscoverListener(
    private val repository: ChromeCastRepository,
    private val emitter: ObservableEmitter<Device>
) : DiscoveryManagerListener {
    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.i(
            "ChromeCastRepo",
            "onDeviceAdded: device: " + device?.toString() + ", services: " + device?.services + ", serviceDescription: " + device?.serviceDescription
        )
        device?.let {
            if (!device.isValid()) {
                return
            }
            if (device.getServiceClass() == "CastService") {
                //Filter device
                repository.listDevice.add(device)
                val deviceDTO = device.toDTODevice()
                emitter.onNext(deviceDTO)
            } else if (device.getServiceClass() != "DLNAService" && device.getServiceClass() != "DIALService" || repository.checkSpecialDevice(device)) {
                val deviceDTO = device.toDTODevice()
                emitter.onNext(deviceDTO)
            }
        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Timber.tag("ChromeCastRepository").i("onDeviceUpdated: " + device?.toString())
        device?.let {
            if (device.isValid()) {
                if (device.getServiceClass() == "CastService") {
                    // get index of object
                    val index = repository.listDevice.indexOfFirst { item -> item.equalWith(device) }
                    if (index != -1) {
                        //remove item
                        repository.listDevice.removeAt(index)
                    }
                    //add item
                    if (index != -1) {
                        repository.listDevice.add(index, device)
                    } else {
                        repository.listDevice.add(device)
                    }
                    val deviceDTO = device.toDTODevice()
                    emitter.onNext(deviceDTO)
                }
            }
        }
    }

    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Timber.tag("ChromeCastRepository").i("onDeviceRemoved: " + device?.toString())
        device?.let {
            // Check existed device in list
            val connectableDevice = repository.listDevice.firstOrNull { item -> item.id == device.id }
            if (connectableDevice == null) {
                return
            }
            repository.listDevice.remove(connectableDevice)
            repository.flutterApi?.notifyDeviceRemoved(connectableDevice.toDTODevice())
        }
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        Timber.tag("ChromeCastRepository").e("onDiscoveryFailed: " + error?.message)
        // A null error leaves the stream open.
        error?.let {
            if (!emitter.isDisposed) {
                emitter.onError(error)
            }
        }
    }
}
