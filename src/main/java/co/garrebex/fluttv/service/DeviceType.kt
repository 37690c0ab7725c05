/*
 * Device kinds, each paired with a lowercase string tag; type is a var, so it can change at
 * runtime.
 */
package co.garrebex.fluttv.service

enum class DeviceType(var type : String) {
    NONE(""),
    ROKU("roku"),
    CHROMECAST("chromecast"),
    DLNA("dlna"),
    DIAL("dial"),
    SAMSUNG("samsung"),
    LG("lg"),
    VIZIO("vizio"),
    FIRETV("firetv"),
    SONY("sony"),
    ALL("all")
}
