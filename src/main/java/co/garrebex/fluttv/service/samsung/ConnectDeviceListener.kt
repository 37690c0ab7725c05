/*
 * Bridges a Connect SDK device connection to an RxJava Single. When the device is ready, it is
 * stored in the repository, its services are set up and the Single succeeds with true. A failed
 * connection reports a ConnectionError to the Flutter side and fails the Single with
 * ConnectFailedException. Capability updates, disconnects and pairing requests are only logged and
 * never complete the Single.
 */
package co.garrebex.fluttv.service.samsung

import io.reactivex.rxjava3.core.SingleEmitter

import android.util.Log

import timber.log.Timber

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError

class ConnectDeviceListener(
    private val repository: SamsungRepository,
    private val emitter: SingleEmitter<Boolean>
) : ConnectableDeviceListener {
    override fun onCapabilityUpdated(device: ConnectableDevice?, added: MutableList<String>?, removed: MutableList<String>?) {
        Log.i("SamsungRepository", "onCapabilityUpdated")
    }

    /**
     * The error report is built before the emitter fails. Cause, device and service type stay
     * unset when the error or device is null, and nothing is sent when flutterApi is null.
     */
    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        Log.e("SamsungRepository", "onConnectionFailed: ${error?.message}")
        val connectionError = Community.ConnectionError()
        connectionError.category = "connect_device_fail"
        if (error != null) {
            connectionError.cause = error.message
        }
        device?.let {
            connectionError.device = device.toDTODevice()
            connectionError.serviceType = device.getServiceClass()
        }
        repository.flutterApi?.notifyConnectionError(connectionError)
        emitter.onError(ConnectFailedException())
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        Timber.tag("SamsungRepository").i("onDeviceDisconnected: ${device?.toString()}")
    }

    override fun onDeviceReady(device: ConnectableDevice?) {
        Log.d("SamsungRepository", "connect onDeviceReady: $device")
        // The device is stored even when null, so a null ready device clears any earlier
        // connection before the Single fails.
        repository.connectedDevice = device
        if (device == null) {
            emitter.onError(ConnectFailedException())
            return
        }
        repository.setUpServices(device)
        emitter.onSuccess(true)
    }

    override fun onPairingRequired(device: ConnectableDevice?, service: DeviceService?, pairingType: DeviceService.PairingType?) {
        Timber.tag("SamsungRepository").i("onPairingRequired: ${device?.toString()}")
    }
}
