/*
 * Extension functions over the Connect SDK ConnectableDevice that derive its port, service class
 * and DeviceType, decide which devices to show, convert one to the plain Device record and compare
 * devices. Two devices count as equal when IP address, derived port and derived type match,
 * regardless of id.
 */
@file:JvmName("DeviceKt")

package co.garrebex.fluttv.community

import co.garrebex.fluttv.service.DeviceType

import com.connectsdk.device.ConnectableDevice

fun ConnectableDevice.equalWith(another: ConnectableDevice) : Boolean {
    return this.ipAddress == another.ipAddress && this.getPort() == another.getPort() && this.getDeviceType() == another.getDeviceType()
}
fun ConnectableDevice.isValid(): Boolean {
    return services != null && services.isNotEmpty() && getServiceClass().isNotEmpty()
}

/**
 * Returns the first service port that has a description and is positive, skipping null services,
 * as text, or an empty string when none qualifies; e.g. ports 0 then 8060 give "8060".
 */
fun ConnectableDevice.getPort(): String {
    services.forEach { service ->
        service?.let {
            if (service.serviceDescription != null && service.serviceDescription.port > 0) {
                return service.serviceDescription.port.toString()
            }
        }
    }
    return ""
}

fun ConnectableDevice.getServiceClass(): String {
    services.forEach { service ->
        service?.let {
            // getString throws JSONException when a service's JSON has no class key; an empty
            // class is skipped in favour of the next service.
            if (service.toJSONObject().getString("class").isNotEmpty())
                return service.toJSONObject().getString("class")
        }
    }
    return "Unknown"
}

/**
 * Roku, Cast and FireTV services always pass; DIALService passes only when the manufacturer
 * contains vizio or google ignoring case, and WebOSTVService only when it contains lg, so DIAL
 * from "VIZIO Inc" passes and DLNAService never does.
 */
fun ConnectableDevice.shouldPublicDevice() : Boolean {
    if (this.getServiceClass().isEmpty()) return false

    if (this.getServiceClass() != "RokuService"
        && this.getServiceClass() != "CastService"
        && this.getServiceClass() != "FireTVService") {
        if (this.getServiceClass() == "DIALService" && this.manufacturer != null && (this.manufacturer.lowercase().contains("vizio") || this.manufacturer.lowercase().contains("google"))) {
            return true
        }
        return this.getServiceClass() == "WebOSTVService" && this.manufacturer != null && this.manufacturer.lowercase().contains("lg")
    } else {
        return true
    }
}

/**
 * A null or unlisted serviceId maps to NONE.
 */
fun ConnectableDevice.getDeviceType(): DeviceType {
    return this.serviceId?.let {
        when (this.serviceId) {
            "DIAL" -> DeviceType.DIAL
            "DLNA" -> DeviceType.DLNA
            "Roku" -> DeviceType.ROKU
            "Chromecast" -> DeviceType.CHROMECAST
            "FireTV" -> DeviceType.FIRETV
            else -> DeviceType.NONE
        }
    } ?: DeviceType.NONE
}

fun ConnectableDevice.toDTODevice(): Device {
    return Device(
        id = this.id,
        name = this.friendlyName ?: "",
        deviceType = this.getDeviceType(),
        address = this.ipAddress ?: "",
        port = this.getPort(),
        manufacturer = this.manufacturer ?: "",
        service = this.getServiceClass(),
        modelNumber = this.modelNumber ?: "",
        modelName = this.modelName ?: "",
        marshalled = this.toJSONObject()
    )
}

fun ConnectableDevice.equalWith(another: Device): Boolean {
    return this.ipAddress == another.address && this.getPort() == another.port && this.getDeviceType() == another.deviceType
}
