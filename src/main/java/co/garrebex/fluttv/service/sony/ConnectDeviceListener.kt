/*
 * Turns the ConnectSDK callbacks of one connect attempt into the outcome of the repository's
 * connect Single. A ready device is stored as connectedDevice and its capabilities are fetched
 * through setUpServices before the Single succeeds. A disconnect or a connection failure fails the
 * Single instead. Pairing and failure events also go to the Flutter API when one is set, and
 * capability updates are only logged.
 */
package co.garrebex.fluttv.service.sony

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError
import io.reactivex.rxjava3.core.SingleEmitter
import timber.log.Timber

class ConnectDeviceListener(
    private val repository: SonyRepository,
    private val emitter: SingleEmitter<Boolean>
) :
    ConnectableDeviceListener {
    override fun onDeviceReady(device: ConnectableDevice?) {
        Timber.tag(repository.TAG).d("onDeviceReady: $device")

        // The field is assigned before the null check, so a null ready callback also clears any
        // previously stored connected device.
        repository.connectedDevice = device
        if (device == null) {
            emitter.onError(ConnectFailedException())
            return
        }

        repository.setUpServices(device)
        emitter.onSuccess(true)
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        Timber.tag(repository.TAG).i("onDeviceDisconnected: $device")
        // After onSuccess the emitter counts as disposed. This check stops a later disconnect from
        // being passed to a Single that has already finished, where RxJava would treat it as an
        // undeliverable error.
        if (!emitter.isDisposed) {
            Timber.tag(repository.TAG).i("onDeviceDisconnected: $device")
            emitter.onError(DeviceDisconnectedException())
        }
    }

    override fun onPairingRequired(
        device: ConnectableDevice?,
        service: DeviceService?,
        pairingType: DeviceService.PairingType?
    ) {
        Timber.tag(repository.TAG).i("onPairingRequired: $device $pairingType")
        // Only PIN pairing is reported, and the result sent to Flutter is marked successful. The
        // connect Single stays pending until a ready, disconnect or failure callback arrives.
        if (pairingType == DeviceService.PairingType.PIN_CODE) {
            val result = Community.ApiResult()
            result.isSuccess = true
            repository.flutterApi?.notifyPairRequire(result)
        }
    }

    override fun onCapabilityUpdated(
        device: ConnectableDevice?,
        added: MutableList<String>?,
        removed: MutableList<String>?
    ) {
        Timber.tag(repository.TAG).i("onCapabilityUpdated")

    }

    /**
     * The connect Single is failed here, so the subscriber gets a terminal error from this
     * path; the failure also reaches Flutter as a connection error.
     */
    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        Timber.tag(repository.TAG).e("onConnectionFailed: ${error?.message}")
        repository.flutterApi?.apply {
            val e = Community.ConnectionError().also {
                it.category = "connect_device_fail"
                it.cause = error?.message
                // Device details are attached only when the callback supplies a device, so Flutter
                // may get an error that carries just the category and cause.
                if (device != null) {
                    it.device = device.toDTODevice()
                    it.serviceType = device.getServiceClass()
                }
            }
            notifyConnectionError(e)
        }
        if (!emitter.isDisposed) {
            emitter.onError(ConnectFailedException())
        }
    }
}
