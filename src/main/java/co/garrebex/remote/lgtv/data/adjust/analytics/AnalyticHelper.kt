/*
 * Turns app actions into analytics calls. Each method picks an event name from AnalyticEvent or
 * AnalyticScreenName, builds an AnalyticRequest with an optional parameter map, and hands it to
 * Analytics.track or Analytics.trackScreen. The enum-driven methods branch with a when over their
 * enum, so each call sends at most one request. The purchase methods serialize a
 * PurchaseTrackingDTO to JSON and read it back as a map to get flat parameters. The success path
 * also calls each tracker in Analytics.trackers directly before sending several events in a fixed
 * order. The object holds no state between calls.
 */
package co.garrebex.remote.lgtv.data.adjust.analytics

import app.analytics.Analytics

import com.garrebex.mlanalysis.models.PurchaseTrackingDTO

import analytics.AnalyticRequest
import analytics.PurchaseRequest

import co.garrebex.remote.lgtv.data.utils.JsonUtils

import com.garrebex.mlanalysis.models.PurchaseVerificationData

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import timber.log.Timber


/**
 * Maps app-level event types to Analytics requests; some events are skipped entirely when a
 * required argument is null or empty.
 */
object AnalyticHelper {
    /**
     * Both values send an event with no parameters: ShowSubscription as option_premium and
     * WatchAds as option_watch_ad.
     */
    fun eventAds(type: AdsEventType) {
        when (type) {
            AdsEventType.ShowSubscription -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.option_premium,
                        param = null,
                    ),
                )
            }

            AdsEventType.WatchAds -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.option_watch_ad,
                        param = null,
                    ),
                )
            }
        }
    }

    /**
     * ScreenMirroring has its own event name with no parameters. Every other value shares
     * cast_choose_type and differs only in the cast_type parameter, so that parameter is the only
     * way to tell them apart.
     */
    fun eventCast(type: CastEventType) {
        when (type) {
            CastEventType.ScreenMirroring -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.choose_screen_mirroring,
                        param = null,
                    ),
                )
            }

            CastEventType.Photo -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.cast_choose_type,
                        param = mapOf("cast_type" to "photo"),
                    ),
                )
            }

            CastEventType.Video -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.cast_choose_type,
                        param = mapOf("cast_type" to "video"),
                    ),
                )
            }

            CastEventType.Music -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.cast_choose_type,
                        param = mapOf("cast_type" to "music"),
                    ),
                )
            }

            CastEventType.Browser -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.cast_choose_type,
                        param = mapOf("cast_type" to "brower"),
                    ),
                )
            }

            CastEventType.OnlineImage -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.cast_choose_type,
                        param = mapOf("cast_type" to "online_images"),
                    ),
                )
            }

            CastEventType.IpTV -> {
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.cast_choose_type,
                        param = mapOf("cast_type" to "IPTV"),
                    ),
                )
            }
        }
    }

    /**
     * nameChannel defaults to an empty string, which counts as missing. SellectItem and
     * AddFavourite need a non-empty channel and a non-null device, while NotFound needs only the
     * device. A call that omits nameChannel can therefore only produce the NotFound event; for the
     * other values it returns without sending anything.
     */
    fun eventChannel(
        type: ChannelEventType,
        nameChannel: String = "",
        nameDevice: String?,
    ) {
        when (type) {
            ChannelEventType.SellectItem -> {
                if (nameChannel != "" && nameDevice != null) {
                    Analytics.track(
                        AnalyticRequest(
                            eventName = AnalyticEvent.channel_launch_app,
                            param = mapOf("channel_app" to nameChannel, "tv_model" to nameDevice),
                        ),
                    )
                }
            }

            ChannelEventType.NotFound -> {
                if (nameDevice != null) {
                    Analytics.track(
                        AnalyticRequest(
                            eventName = AnalyticEvent.no_channel_found,
                            param = mapOf("tv_model" to nameDevice),
                        ),
                    )
                }
            }

            ChannelEventType.AddFavourite -> {
                if (nameDevice != null && nameChannel != "") {
                    Analytics.track(
                        AnalyticRequest(
                            eventName = AnalyticEvent.user_add_favourite_channel,
                            param = mapOf("channel_app" to nameChannel, "tv_model" to nameDevice),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Each value has its own required arguments and sends nothing when they are absent.
     * StartDiscover needs a non-null isFoundDevice, and StartConnectDevice needs a non-empty
     * nameDevice and a non-null isConnectSuccess. Arguments that belong to the other value are
     * ignored.
     */
    fun eventDiscover(
        type: DiscoverEventType,
        isFoundDevice: Boolean? = null,
        nameDevice: String = "",
        isConnectSuccess: Boolean? = null,
    ) {
        when (type) {
            DiscoverEventType.StartDiscover -> {
                if (isFoundDevice != null) {
                    // The parameter is the inverse of the argument: isFoundDevice = true is sent
                    // as no_device_found = false.
                    Analytics.track(
                        AnalyticRequest(
                            eventName = AnalyticEvent.find_tv,
                            param = mutableMapOf("no_device_found" to !isFoundDevice),
                        ),
                    )
                }
            }

            DiscoverEventType.StartConnectDevice -> {
                if (nameDevice != "" && isConnectSuccess != null) {
                    // result carries isConnectSuccess unchanged, next to the TV model name.
                    Analytics.track(
                        AnalyticRequest(
                            eventName = AnalyticEvent.connect_device,
                            param = mutableMapOf(
                                "result" to isConnectSuccess,
                                "tv_model" to nameDevice,
                            ),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Maps each value one-to-one to an event with no parameters; VoidStart and VoidEnd send
     * voice_assistant_button_start and voice_assistant_button_end.
     */
    fun eventRemote(type: RemoteEventType) {
        when (type) {
            RemoteEventType.RemoteClick ->
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.user_remote_click,
                        param = null,
                    ),
                )

            RemoteEventType.TouchPad ->
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.touch_pad_switch,
                        param = null,
                    ),
                )

            RemoteEventType.Keyboard ->
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.keyboard_use,
                        param = null,
                    ),
                )

            RemoteEventType.WidgetButton ->
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.widget_button,
                        param = null,
                    ),
                )

            RemoteEventType.VoidStart ->
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.voice_assistant_button_start,
                        param = null,
                    ),
                )

            RemoteEventType.VoidEnd ->
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.voice_assistant_button_end,
                        param = null,
                    ),
                )

            RemoteEventType.SendText ->
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.send_text,
                        param = null,
                    ),
                )

            RemoteEventType.StartAddWidget -> Analytics.track(
                AnalyticRequest(
                    eventName = AnalyticEvent.start_add_widget,
                    param = null,
                ),
            )

            RemoteEventType.FinishAddWidget ->
                Analytics.track(
                    AnalyticRequest(
                        eventName = AnalyticEvent.finish_add_widget,
                        param = null,
                    ),
                )
        }
    }

    /**
     * Fills the #COUNT placeholder, so each count becomes a distinct event name: count = 3 sends
     * session_count_3. Any Int is accepted, including zero and negatives, so -1 gives
     * session_count_-1.
     */
    fun eventSessionCount(count: Int) {
        Analytics.track(
            request =
                AnalyticRequest(
                    eventName =
                        AnalyticEvent.event_session_count.replace(
                            "#COUNT",
                            count.toString(),
                        ),
                    param = null,
                ),
        )
    }

    /**
     * Sends only when isWifi is non-null; the default null makes a call without an argument do
     * nothing.
     */
    fun eventWifiStatus(isWifi: Boolean? = null) {
        if (isWifi != null) {
            Analytics.track(
                AnalyticRequest(
                    eventName = AnalyticEvent.wifi_status,
                    param =
                        mapOf(
                            "connected" to isWifi,
                        ),
                ),
            )
        }
    }

    /**
     * Flattens the DTO through JSON in three steps: kotlinx serialization writes it as a string,
     * JsonUtils.parseJsonToMap reads it back into a map, and null values are removed so the map
     * can be cast to non-null Any. sendEventPurchaseFailed and sendEventPurchaseStart repeat the
     * same steps and differ only in the event name.
     */
    fun sendEventPurchaseCancel(dto: PurchaseTrackingDTO) {
        val b =
            Json
                .encodeToString(serializer<PurchaseTrackingDTO>(), dto)
        val mapProduct = JsonUtils.parseJsonToMap(b)
        // Filtering comes first so that the as Any cast holds for every remaining value; a key
        // whose value is null is dropped rather than sent.
        val map = mapProduct.filterValues { it != null }.mapValues { it.value as Any }

        Analytics.track(
            request =
                AnalyticRequest(
                    "purchase_cancel",
                    map,
                ),
        )
    }

    /**
     * Flattens the DTO the same way as sendEventPurchaseCancel and sends it as purchase_fail.
     */
    fun sendEventPurchaseFailed(dto: PurchaseTrackingDTO) {
        val b =
            Json
                .encodeToString(serializer<PurchaseTrackingDTO>(), dto)
        val mapProduct = JsonUtils.parseJsonToMap(b)
        val map = mapProduct.filterValues { it != null }.mapValues { it.value as Any }
        Analytics.track(
            request =
                AnalyticRequest(
                    "purchase_fail",
                    map,
                ),
        )
    }

    /**
     * Flattens the DTO the same way as sendEventPurchaseCancel and sends it as purchase_start.
     */
    fun sendEventPurchaseStart(dto: PurchaseTrackingDTO) {
        val b =
            Json
                .encodeToString(serializer<PurchaseTrackingDTO>(), dto)
        val mapProduct = JsonUtils.parseJsonToMap(b)
        val map = mapProduct.filterValues { it != null }.mapValues { it.value as Any }

        Analytics.track(
            request =
                AnalyticRequest(
                    "purchase_start",
                    map,
                ),
        )
    }

    /**
     * Reports a finished purchase in a fixed order. First each available tracker gets the raw
     * PurchaseRequest. A subscription then also sends cc_iap. Next come purchase_success,
     * purchase_success_total and purchase_success_<last id segment>, and finally
     * purchase_success_<part before _> when that part is non-empty. All of the purchase_success
     * events carry purchaseTrackingDTO.asToMap() as parameters.
     */
    fun sendEventPurchaseSuccess(
        purchaseRequest: PurchaseRequest,
        purchaseTrackingDTO: PurchaseTrackingDTO,
        extra: Map<String, Any?>,
    ) {
        // The events below go through Analytics, an object that always exists (the trackers it
        // sends to are set up at start by Analytics.initialize).

        // last segment of the product id, and its part before the first "_"
        val productName =
            run {
                // For productID com.example.weekly_trial the last dot segment is weekly_trial; an
                // id with no dot yields itself.
                val productName =
                    if (purchaseRequest.productID.split(".").isNotEmpty()) {
                        purchaseRequest.productID.split(".").last()
                    } else {
                        purchaseRequest.productID
                    }

                // Continuing the example, weekly_trial gives weekly, so both
                // purchase_success_weekly_trial and purchase_success_weekly are sent. The value is
                // empty only when productName is empty or starts with _.
                val productNameDuration =
                    if (productName.split("_").isNotEmpty()) {
                        productName.split("_").first()
                    } else {
                        ""
                    }

                productName to productNameDuration
            }

        // send other Analytic
        Analytics.trackers.forEach { analytic ->
            try {
                // Each tracker is tried on its own: an unavailable one is skipped, and an
                // exception from one is caught, so the remaining trackers and the events below
                // still run.
                if (analytic.isAvailable()) {
                    analytic.trackPurchase(purchaseRequest)
                }
            } catch (e: Exception) {
                // Timber.tag applies only to the next log call, so it has to stay directly before
                // Timber.e.
                Timber.tag("MLAnalysis")
                Timber.e("error")
            }
        }

        // Only subscriptions send cc_iap. purchaseData is decoded as PurchaseVerificationData, and
        // a decode exception here is not caught, so it leaves the method before any
        // purchase_success event is sent.
        if (purchaseRequest.isSubs) {
            val subsData =
                Analytics.json.decodeFromString(
                    PurchaseVerificationData.serializer(),
                    purchaseRequest.purchaseData,
                )
            // Values may be null here, unlike the flattened maps of the cancel, fail and start
            // events.
            val param =
                mutableMapOf<String, Any?>(
                    "type" to "Subscription",
                    "localizedPrice" to purchaseRequest.price,
                    "isoCurrencyCode" to purchaseRequest.currency,
                    "productId" to purchaseRequest.productID,
                    "daysTrial" to purchaseTrackingDTO.daysTrial,
                )
            // extra is merged after the fixed keys, so an extra entry with the same key replaces
            // type, localizedPrice or any other fixed key.
            param.putAll(extra)

            // Splits the purchase token into pieces of at most 40 characters, numbered from 1: a
            // 90-character token becomes transaction_id_p1 and p2 of 40 characters each and p3 of
            // 10. These keys are written after extra, so they override any extra entry with the
            // same name.
            subsData.purchaseToken.chunked(40).forEachIndexed { index, chunk ->
                param["transaction_id_p${index + 1}"] = chunk
            }

            Analytics.track(
                request =
                    AnalyticRequest(
                        "cc_iap",
                        param,
                    ),
            )
        }

        // Sent for every purchase, subscription or not, after the tracker calls and cc_iap.
        Analytics.track(
            request =
                AnalyticRequest(
                    "purchase_success",
                    purchaseTrackingDTO.asToMap(),
                ),
        )
        Analytics.track(
            request =
                AnalyticRequest(
                    "purchase_success_total",
                    purchaseTrackingDTO.asToMap(),
                ),
        )
        // The event name follows the product: in the example it is purchase_success_weekly_trial,
        // so each product id yields its own event name.
        Analytics.track(
            request =
                AnalyticRequest(
                    "purchase_success_" + productName.first,
                    purchaseTrackingDTO.asToMap(),
                ),
        )

        // Skipped when the part before _ is empty.
        if (productName.second.isNotEmpty()) {
            Analytics.track(
                request =
                    AnalyticRequest(
                        "purchase_success_" + productName.second,
                        purchaseTrackingDTO.asToMap(),
                    ),
            )
        }
    }

    /**
     * Fills #STEP in the intro screen name and uses the same string as the screen class: step 2
     * tracks INTRO_2 for both.
     */
    fun trackScreenIntro(step: Int) {
        Analytics.trackScreen(
            screenName = AnalyticScreenName.intro.replace("#STEP", step.toString()),
            screenClass = AnalyticScreenName.intro.replace("#STEP", step.toString()),
        )
    }
}
