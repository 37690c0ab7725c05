/*
 * Forwards Connect SDK discovery events as an RxJava stream of Device DTOs while keeping
 * repository.listDevice in step. Added devices pass through validity, special-device and
 * service-class filters. Updates replace a matching list entry in place or are appended. Removals
 * drop the device from the list and notify Flutter directly rather than through the stream.
 * Discovery failures end the stream.
 */
package co.garrebex.fluttv.service.roku

import io.reactivex.rxjava3.core.ObservableEmitter
import co.garrebex.fluttv.community.Device

import android.util.Log

import co.garrebex.fluttv.community.equalWith
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.isValid
import co.garrebex.fluttv.community.toDTODevice

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError

class DiscoverListener(
    private val repository: RokuRepository,
    private val emitter: ObservableEmitter<Device>
) : DiscoveryManagerListener {
    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d("RokuRepository", "onDeviceAdded: $device")
        device?.let {
            if (!it.isValid()) {
                return
            }
            // Among added devices, only those accepted by checkSpecialDevice are stored in
            // listDevice. They are emitted at once and skip the service-class filter below.
            if (repository.checkSpecialDevice(it)) {
                repository.listDevice.add(it)
                emitter.onNext(it.toDTODevice())
                return
            }

            // Added devices whose service class is DLNAService or DIALService are dropped. Any
            // other valid device is emitted without being stored.
            if (it.getServiceClass() == "DLNAService" || it.getServiceClass() == "DIALService") {
                return
            }

            emitter.onNext(it.toDTODevice())
        }
    }

    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d("RokuRepository", "onDeviceRemoved: $device")
        device?.let {
            // The Flutter notification is sent even when the device was not in listDevice.
            repository.listDevice.remove(it)
            repository.flutterApi?.notifyDeviceRemoved(it.toDTODevice())
        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Log.d("RokuRepository", "onDeviceUpdated: $device")
        device?.let {
            if (!it.isValid()) {
                return
            }
            // Updates from RokuService devices are ignored: they are neither stored nor emitted.
            if (it.getServiceClass() == "RokuService") {
                return
            }

            // Replace a matching entry in place, otherwise append the device
            var oldIndex = -1
            // equalWith decides the match, and the first matching index wins. For example, with
            // list [A, B, C] and an update equal to B, index 1 is removed and the new device is
            // inserted at 1, giving [A, B', C].
            for ((index, value) in repository.listDevice.withIndex()) {
                if (value.equalWith(it)) {
                    oldIndex = index
                    break
                }
            }
            if (oldIndex != -1) {
                repository.listDevice.removeAt(oldIndex)
            }
            if (oldIndex != -1) {
                repository.listDevice.add(oldIndex, it)
            } else {
                repository.listDevice.add(it)
            }
            emitter.onNext(it.toDTODevice())
        }
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        Log.i("RokuRepository", "onDiscoveryFailed: ${error?.message}")
        // A null error is ignored and the stream stays open. A non-null error fails the stream
        // only while it is not disposed.
        error?.let {
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        }
    }
}
