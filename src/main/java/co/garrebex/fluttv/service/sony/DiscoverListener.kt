/*
 * Feeds discovery events into the discover Observable and keeps the repository's device list in
 * step. Every added device is stored in listDevice so connect can later find it by IP. Only
 * devices that pass checkSpecialDevice are converted and emitted. Removals drop the device from
 * the list, and updates are only logged.
 */
package co.garrebex.fluttv.service.sony

import co.garrebex.fluttv.community.Device
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.ObservableEmitter
import timber.log.Timber

class DiscoverListener(private val repository: SonyRepository, private val emitter: ObservableEmitter<Device>) :
    DiscoveryManagerListener {
    override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Timber.tag(repository.TAG).i("onDeviceAdded: $device")
        device?.let {
            repository.listDevice.add(it)
            if (repository.checkSpecialDevice(it)) {
                emitter.onNext(repository.deviceConverter(it))
            }
        }
    }

    override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Timber.tag(repository.TAG).i("onDeviceUpdated: $device")
    }

    override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
        Timber.tag(repository.TAG).i("onDeviceRemoved: $device")
        device?.let {repository.listDevice.remove(it)}
    }

    override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
        Timber.tag(repository.TAG).e("onDiscoveryFailed: ${error?.message}")
        // A failure with a null error is only logged, and the stream keeps running.
        error?.let {
            if (!emitter.isDisposed) emitter.onError(it)
        }
    }
}
