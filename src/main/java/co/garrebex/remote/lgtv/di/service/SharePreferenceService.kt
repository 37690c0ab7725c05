/*
 * Implements the persisted-state contract on top of String extension helpers, where each private
 * string field is the storage key for one value. The init block hands the context to extensionInit
 * under the kSharePref name, so this runs before any accessor. Setters write straight through and
 * getters read storage on every access, with no caching or validation, so counters are stored
 * exactly as callers compute them. The last connected device is the one compound value. It is kept
 * as two entries, a Gson JSON of the Device and its marshalled JSONObject text, and the two are
 * recombined on read.
 */
package co.garrebex.remote.lgtv.di.service

import android.content.Context
import co.garrebex.fluttv.community.Device
import com.google.gson.Gson
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject

class SharePreferenceService @Inject constructor(private val context: Context) : SharePreferenceInterface {
    /**
     * Not a value key: it is only passed to extensionInit.
     */
    private val kSharePref: String = "PrefShareKey"
    private val kIsLocalPremium: String = "kIsLocalPremium"
    private val kNotFirstOpen: String = "kNotFirstOpen"

    /**
     * These key strings are what gets persisted, so renaming one makes previously saved values
     * unreachable. The Miro spelling here is paired with the interface's Mirro accessors.
     */
    private val offAdsMiroCastBtn: String = "offAdsMiroCastBtn"
    private val offAdsMusicCastBtn: String = "offAdsMusicCastBtn"
    private val offAdsImageCastBtn: String = "offAdsImageCastBtn"
    private val offAdsBrowserCastBtn: String = "offAdsBrowserCastBtn"
    private val offAdsVideoCastBtn: String = "offAdsVideoCastBtn"

    private val limitSessionCastPressed: String = "limitSessionCastPressed"
    private val limitSessionRemotePressed: String = "limitSessionRemotePressed"

    private val limitDayCastPressed: String = "limitDayCastPressed"
    private val limitDayRemotePressed: String = "limitDayRemotePressed"

    private val newDayOfMonth: String = "newDayOfMonth"

    private val limitCountAdsRemote: String = "limitCountAdsRemote"
    private val limitCountAdsCast: String = "limitCountAdsCast"
    private val limitCountAdsBottomBar: String = "limitCountAdsBottomBar"

    private val sendEventPurchaseSuccess: String = "sendEventPurchaseSuccess"
    private val sendEventPurchaseFail: String = "sendEventPurchaseFail"
    private val sendEventPurchaseCancel: String = "sendEventPurchaseCancel"

    private val countRatingLimit: String = "countRatingLimit"
    private val countShowAds: String = "countShowAds"

    /**
     * Used only by language and setLocale, which are outside the interface.
     */
    private val languageKey: String = "language_key"

    private val countSession: String = "countSession"

    private val lastDeviceConnected: String = "lastDeviceConnected"
    /**
     * Key for the marshalled JSON text saved beside the Device entry.
     */
    private val marshalledDevice = "marshalledDevice"
    private val keyConnectableDevice = "connectableDevice"

    /**
     * Used only to convert Device to and from JSON.
     */
    private val gson = Gson()

    init {
        kSharePref.extensionInit(context)
    }

    override val isNotFirstOpen: Boolean
        get() = kNotFirstOpen.getValuesBool()

    override fun setIsNotFirstOpen() {
        kNotFirstOpen.setValues(true)
    }

    override val getLastDeviceConnected: Device?
        get() {
            val json = lastDeviceConnected.getValuesString()
            // An empty or unset stored string counts as no saved device.
            if (json.isNullOrEmpty()) return null
            // Gson maps the JSON onto Device by reflection, so the stored form follows Device's
            // field names.
            val device = gson.fromJson(json, Device::class.java)
            // This local shadows the key field of the same name for the rest of the getter. The
            // call still reads through the field inside getMarshalledDevice.
            val marshalledDevice = getMarshalledDevice()

            // Every field comes from the Gson copy except the marshalled object. That object is
            // taken from its own entry, or is an empty JSONObject when that entry is empty or
            // unset.
            return Device(
                device.id,
                device.name,
                device.deviceType,
                device.address,
                device.port,
                device.manufacturer,
                device.service,
                device.modelNumber,
                device.modelName,
                marshalledDevice ?: JSONObject()
            )
        }

    override fun setLastDeviceConnected(device: Device) {
        val marshalled = device.marshalled
        // The marshalled object is saved separately as its toString text, ahead of the Gson JSON
        // of the device.
        setMarshalledDevice(marshalled.toString())
        val json = gson.toJson(device)
        lastDeviceConnected.setValues(json)
    }

    private fun getMarshalledDevice(): JSONObject? {
        val rawJson = marshalledDevice.getValuesString()
        if (rawJson.isNullOrEmpty()) return null
        // Example: {"services":{"svcA":{"k":1}}} yields {"k":1}, the value under the first key the
        // iterator returns. A missing or empty services object, or a first value that is not an
        // object, falls back to the whole parsed root.
        return try {
            val root = JSONObject(rawJson)
            val services = root.getJSONObject("services")
            services.getJSONObject(services.keys().next())
        } catch (e: Exception) {
            // Text that is not valid JSON throws again here, and that JSONException propagates out
            // of the getter.
            JSONObject(rawJson)
        }
    }

    private fun setMarshalledDevice(marshalled: String) {
        marshalledDevice.setValues(marshalled)
    }

    /**
     * Counter setters store the value as given; this class does no incrementing, resetting or
     * bounds checks.
     */
    override fun setCountSessionLimitRemote(value: Int) {
        limitSessionRemotePressed.setValues(value)
    }

    override val getCountSessionLimitRemote: Int
        get() = limitSessionRemotePressed.getValuesInt()

    override fun setCountSessionLimitCast(value: Int) {
        limitSessionCastPressed.setValues(value)
    }

    override val getCountSessionLimitCast: Int
        get() = limitSessionCastPressed.getValuesInt()

    override fun setCountDayLimitRemote(value: Int) {
        limitDayRemotePressed.setValues(value)
    }

    override val getCountDayLimitRemote: Int
        get() = limitDayRemotePressed.getValuesInt()

    override fun setCountDayLimitCast(value: Int) {
        limitDayCastPressed.setValues(value)
    }

    override val getCountDayLimitCast: Int
        get() = limitDayCastPressed.getValuesInt()

    override fun setNewDayOfMonth(value: Int) {
        newDayOfMonth.setValues(value)
    }

    override val getNewDayOfMonth: Int
        get() = newDayOfMonth.getValuesInt()

    override fun setCountLimitAdsRemote(value: Int) {
        limitCountAdsRemote.setValues(value)
    }

    override val getCountLimitAdsRemote: Int
        get() = limitCountAdsRemote.getValuesInt()

    override fun setCountLimitAdsCast(value: Int) {
        limitCountAdsCast.setValues(value)
    }

    override val getCountLimitAdsCast: Int
        get() = limitCountAdsCast.getValuesInt()

    override fun setCountLimitAdsBottomBar(value: Int) {
        limitCountAdsBottomBar.setValues(value)
    }

    override val getCountLimitAdsBottomBar: Int
        get() = limitCountAdsBottomBar.getValuesInt()

    override fun setSendEventPurchaseSuccess(value: Boolean) {
        sendEventPurchaseSuccess.setValues(value)
    }

    override val getSendEventPurchaseSuccess: Boolean
        get() = sendEventPurchaseSuccess.getValuesBool()

    override fun setSendEventPurchaseFail(value: Boolean) {
        sendEventPurchaseFail.setValues(value)
    }

    override val getSendEventPurchaseFail: Boolean
        get() = sendEventPurchaseFail.getValuesBool()

    override fun setSendEventPurchaseCancel(value: Boolean) {
        sendEventPurchaseCancel.setValues(value)
    }

    override val getSendEventPurchaseCancel: Boolean
        get() = sendEventPurchaseCancel.getValuesBool()

    override fun setCountRatingLimit(value: Int) {
        countRatingLimit.setValues(value)
    }

    override val getCountRatingLimit: Int
        get() = countRatingLimit.getValuesInt()

    override val getCountShowAds: Int
        get() = countShowAds.getValuesInt()

    override fun setCountShowAds(value: Int) {
        countShowAds.setValues(value)
    }

    private fun persistLanguage(languageTag: String) {
        languageKey.setValues(languageTag)
    }

    /**
     * Nullable, matching getValuesString; nothing here supplies a default tag.
     */
    val language: String? get() = languageKey.getValuesString()

    fun setLocale(languageTag: String) {
        // Only stores the tag; nothing in this class applies it to the running app's
        // configuration.
        persistLanguage(languageTag)
    }

    override val getCountSession: Int
        get() = countSession.getValuesInt()

    override fun setCountSession(value: Int) {
        countSession.setValues(value)
    }

    /**
     * Each getAds property returns its stored offAds flag unchanged, with no inversion despite the
     * key names.
     */
    override val getAdsVideoCast: Boolean
        get() = offAdsVideoCastBtn.getValuesBool()

    override val getAdsMirroCast: Boolean
        get() = offAdsMiroCastBtn.getValuesBool()

    override val getAdsMusicCast: Boolean
        get() = offAdsMusicCastBtn.getValuesBool()

    override val getAdsImageCast: Boolean
        get() = offAdsImageCastBtn.getValuesBool()

    override val getAdsBrowserCast: Boolean
        get() = offAdsBrowserCastBtn.getValuesBool()

    override fun setAdsVideoCast(value: Boolean) {
        offAdsVideoCastBtn.setValues(value)
    }

    override fun setAdsMirroCast(value: Boolean) {
        offAdsMiroCastBtn.setValues(value)
    }

    override fun setAdsMusicCast(value: Boolean) {
        offAdsMusicCastBtn.setValues(value)
    }

    override fun setAdsImageCast(value: Boolean) {
        Timber.e("error")
        offAdsImageCastBtn.setValues(value)
    }

    override fun setAdsBrowserCast(value: Boolean) {
        offAdsBrowserCastBtn.setValues(value)
    }

    override fun setIsPremium(isPremium: Boolean) {
        // Local flag only; nothing in this class consults the store to confirm it.
        kIsLocalPremium.setValues(isPremium)
    }

    override val isPremium: Boolean
        get() = kIsLocalPremium.getValuesBool()
}
