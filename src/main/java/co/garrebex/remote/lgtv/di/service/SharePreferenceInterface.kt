/*
 * Contract for locally persisted app state: a first-open flag, the last connected device, usage
 * and ad counters, purchase-event flags, per-feature ad flags and a premium flag. Each value is
 * paired as a setter plus a get-prefixed read-only property, which the shown implementation reads
 * from storage on each access.
 */
package co.garrebex.remote.lgtv.di.service

import co.garrebex.fluttv.community.Device

interface SharePreferenceInterface {
    val isNotFirstOpen: Boolean
    /**
     * Takes no argument, so through this contract the flag can only be turned on.
     */
    fun setIsNotFirstOpen()

    /**
     * Null when nothing has been saved yet.
     */
    val getLastDeviceConnected: Device?
    fun setLastDeviceConnected(device: Device)

    fun setCountSessionLimitRemote(value: Int)
    val getCountSessionLimitRemote: Int

    fun setCountSessionLimitCast(value: Int)
    val getCountSessionLimitCast: Int

    fun setCountDayLimitRemote(value: Int)
    val getCountDayLimitRemote: Int

    fun setCountDayLimitCast(value: Int)
    val getCountDayLimitCast: Int

    fun setNewDayOfMonth(value: Int)
    val getNewDayOfMonth: Int

    fun setCountLimitAdsRemote(value: Int)
    val getCountLimitAdsRemote: Int

    fun setCountLimitAdsCast(value: Int)

    val getCountLimitAdsCast: Int

    fun setCountLimitAdsBottomBar(value: Int)

    val getCountLimitAdsBottomBar: Int
    fun setSendEventPurchaseSuccess(value: Boolean)
    val getSendEventPurchaseSuccess: Boolean

    fun setSendEventPurchaseFail(value: Boolean)
    val getSendEventPurchaseFail: Boolean

    fun setSendEventPurchaseCancel(value: Boolean)
    val getSendEventPurchaseCancel: Boolean

    fun setCountRatingLimit(value: Int)
    val getCountRatingLimit: Int

    val getCountShowAds: Int

    fun setCountShowAds(value: Int)

    val getCountSession: Int

    fun setCountSession(value: Int)

    val getAdsVideoCast: Boolean

    val getAdsMirroCast: Boolean

    val getAdsMusicCast: Boolean

    val getAdsImageCast: Boolean

    val getAdsBrowserCast: Boolean

    fun setAdsVideoCast(value: Boolean)
    fun setAdsMirroCast(value: Boolean)
    fun setAdsMusicCast(value: Boolean)
    fun setAdsImageCast(value: Boolean)
    fun setAdsBrowserCast(value: Boolean)

    /**
     * A locally stored flag, written and read independently of any store query.
     */
    fun setIsPremium(isPremium: Boolean)
    val isPremium: Boolean

}
