/*
 * Mutable, plain device record handed across the SDK interface; toDTODevice in DeviceKt fills it
 * from a ConnectableDevice, and equalWith compares one against a ConnectableDevice on address,
 * port and deviceType.
 */
package co.garrebex.fluttv.community

import co.garrebex.fluttv.service.DeviceType

import org.json.JSONObject

class Device {
    var id = ""
    var name = ""
    var deviceType = DeviceType.NONE
    var address = ""
    var port = ""
    var manufacturer = ""
    var service = ""
    var modelNumber = ""
    var modelName = ""
    /**
     * marshalled holds the JSON form of the source device, as toDTODevice sets it from
     * toJSONObject.
     */
    var marshalled = JSONObject()

    /**
     * This shorter constructor leaves manufacturer and service as empty strings.
     */
    constructor(
        id: String,
        name: String,
        deviceType: DeviceType,
        address: String,
        port: String,
        modelNumber: String,
        modelName: String,
        marshalled: JSONObject
    ) {
        this.id = id
        this.name = name
        this.deviceType = deviceType
        this.address = address
        this.port = port
        manufacturer = ""
        service = ""
        this.modelNumber = modelNumber
        this.modelName = modelName
        this.marshalled = marshalled
    }

    constructor(
        id: String,
        name: String,
        deviceType: DeviceType,
        address: String,
        port: String,
        manufacturer: String,
        service: String,
        modelNumber: String,
        modelName: String,
        marshalled: JSONObject
    ) {
        this.id = id
        this.name = name
        this.deviceType = deviceType
        this.address = address
        this.port = port
        this.manufacturer = manufacturer
        this.service = service
        this.modelNumber = modelNumber
        this.modelName = modelName
        this.marshalled = marshalled
    }

    /**
     * manufacturer and service are left out of the text, so two records differing only there print
     * identically.
     */
    override fun toString(): String {
        return "Device(id='$id', name='$name', deviceType=$deviceType, address='$address', port='$port', modelNumber='$modelNumber', modelName='$modelName', marshalled=$marshalled)"
    }
}
