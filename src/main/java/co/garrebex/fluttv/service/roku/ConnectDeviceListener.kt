/*
 * Turns Connect SDK connection callbacks for one device into the outcome of an RxJava Single of
 * Boolean. A ready device is stored on the repository and set up before the Single succeeds.
 * Connection failure, disconnection and a pairing request each end the Single with its own
 * exception. Connection failures are also reported to the Flutter side through the repository's
 * flutterApi as a ConnectionError. Capability updates are only logged.
 */
package co.garrebex.fluttv.service.roku

import io.reactivex.rxjava3.core.SingleEmitter

import android.util.Log

import co.garrebex.fluttv.community.Community
import co.garrebex.fluttv.community.getServiceClass
import co.garrebex.fluttv.community.toDTODevice
import co.garrebex.fluttv.error.ConnectFailedException
import co.garrebex.fluttv.error.DeviceDisconnectedException
import co.garrebex.fluttv.error.PairingRequiredException

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.command.ServiceCommandError

class ConnectDeviceListener(
    private val repository: RokuRepository,
    private val emitter: SingleEmitter<Boolean>
) : ConnectableDeviceListener {

    override fun onCapabilityUpdated(
        connectableDevice: ConnectableDevice?,
        added: MutableList<String>?,
        removed: MutableList<String>?
    ) {
        Log.i("RokuRepository", "onCapabilityUpdated")
    }

    /**
     * Builds a ConnectionError with category connect_device_fail. It fills cause only for a
     * non-null error, and device and serviceType only for a non-null device, then sends the report
     * before failing the Single.
     */
    override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
        Log.e("RokuRepository", "onConnectionFailed: ${error?.message}")
        val connectionError = Community.ConnectionError()
        connectionError.category = "connect_device_fail"
        error?.let {
            connectionError.cause = it.message
        }
        device?.let {
            connectionError.device = it.toDTODevice()
            connectionError.serviceType = it.getServiceClass()
        }
        repository.flutterApi?.notifyConnectionError(connectionError)
        // Several callbacks can end this Single, so any exception thrown by onError is caught and
        // logged rather than propagated.
        try {
            emitter.onError(ConnectFailedException())
        } catch (e: Exception) {
            Log.i("RokuRepository", "onConnectionFailed: onError: ${e.message}")
        }
    }

    override fun onDeviceDisconnected(device: ConnectableDevice?) {
        Log.d("RokuRepository", "onDeviceDisconnected: ${device?.toString()}")
        // The Single is failed only while not yet disposed, so a disconnect after it has ended or
        // been disposed is just logged.
        if (!emitter.isDisposed) {
            Log.d("RokuRepository", "notify onDeviceDisconnected: ${device?.toString()}")
            emitter.onError(DeviceDisconnectedException())
        }

    }

    /**
     * connectedDevice is assigned before the null check, so a null device also clears it. For a
     * non-null device, setUpServices returns before onSuccess emits.
     */
    override fun onDeviceReady(device: ConnectableDevice?) {
        Log.d("RokuRepository", "connect onDeviceReady: $device")
        repository.connectedDevice = device
        device?.let {
            repository.setUpServices(it)
        } ?: kotlin.run {
            // The return skips onSuccess, so a null device ends the Single with
            // ConnectFailedException only.
            emitter.onError(ConnectFailedException())
            return
        }
        emitter.onSuccess(true)

    }

    override fun onPairingRequired(
        device: ConnectableDevice?,
        service: DeviceService?,
        pairingType: DeviceService.PairingType?
    ) {
        Log.i("RokuRepository", "onPairingRequired: ${device?.toString()} pairingType: $pairingType")
        // No pairing is started here. The Single fails with PairingRequiredException, and an
        // exception from onError is caught and logged.
        try {
            emitter.onError(PairingRequiredException())
        } catch (e: Exception) {
            Log.i("RokuRepository", "onDeviceDisconnected: onError: ${e.message}")
        }
    }
}
