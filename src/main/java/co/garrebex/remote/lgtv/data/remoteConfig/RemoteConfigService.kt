/*
 * Reads app settings from Firebase Remote Config. init applies fetch settings and defaults, then
 * fetches and activates remote values. Each getter reads one key's string and decodes it as JSON
 * with kotlinx.serialization or Gson. Nothing is cached, so every call sees the currently active
 * value. Most getters return a fixed fallback on any exception, but getAdControl, itemDialogLimit,
 * anymindSuggestion, mediationToken and introSubscriptionPackages let errors reach the caller.
 */
package co.garrebex.remote.lgtv.data.remoteConfig

import co.garrebex.remote.lgtv.data.adjust.AdjustToken
import co.garrebex.remote.lgtv.data.adjust.asToMap
import co.garrebex.remote.lgtv.data.ads.AdsIDInfo
import co.garrebex.remote.lgtv.data.limit.ad.LimitInterstitialInfo
import co.garrebex.remote.lgtv.data.limit.usage.LimitPressedInfo
import co.garrebex.remote.lgtv.data.model.MediationToken
import co.garrebex.remote.lgtv.data.utils.JsonUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import timber.log.Timber

object RemoteConfigService {
    /**
     * The object's simple class name, used only as the Timber tag for error logs.
     */
    private val TAG: String = this::class.java.simpleName

    /**
     * Remote Config keys passed to getString. Constant names and key strings differ in places, so
     * match a key by its string, not by the constant name.
     */
    const val subscription_item = "subscription_items"
    const val intro_subscription_item = "intro_subscription_items"
    const val product_ids = "product_ids"
    const val mediation_token = "mediation_token"
    const val idAdAndroid = "id_ads_remove_waterfal"
    const val features_premium = "features_premium"
    const val multi_language = "multi_language"
    const val anymind_suggestion = "anymind_suggestion"
    const val adjust_tokens = "adjust_tokens"
    const val subscription_contents = "subscription_contents"
    const val limit_show_interstitial_ads = "limit_show_interstitial_ads"
    const val limit_usage = "limit_usage"
    const val show_continue_subscription = "show_continue_subscription"
    const val switch_intro_subs = "switch_intro_subs"
    const val dialog_limit_usage = "dialog_limit_usage"
    const val dialog_limit_usage_items = "dialog_limit_usage_items"
    const val ad_control = "ad_control"

    /**
     * HTML escaping only affects serialization, so for the fromJson calls here this parses like a
     * default Gson. Some getters build a fresh Gson() or use JsonUtils instead.
     */
    private val gson =  GsonBuilder().disableHtmlEscaping().create()

    /**
     * Looked up on each access and never stored.
     */
    val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()

    /**
     * Await this before relying on remote values. Until then, getters read defaults or an empty
     * string, which most getters turn into their fallback.
     */
    suspend fun init() {
        withContext(Dispatchers.IO) {
            try {
                // A fetch repeated within 2 seconds of the last successful one is served from
                // cache, and fetches time out after 10 seconds.
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(2)
                    .setFetchTimeoutInSeconds(10)
                    .build()

                // This task is not awaited, so the steps below do not wait for these settings to
                // apply.
                remoteConfig.setConfigSettingsAsync(configSettings)

                // Awaited so the defaults are in place before the fetch starts.
                remoteConfig.setDefaultsAsync(defaultConfigs).await()
                // A failed fetch keeps the defaults set above
                try {
                    // getString returns fetched values only after activation.
                    remoteConfig.fetchAndActivate().await()
                } catch (e: Exception) {
                    // Timber.tag applies once, to the next log call on this thread, and the
                    // exception itself is not logged.
                    Timber.tag(TAG)
                    Timber.e("error")
                }
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e("error")
            }
        }
    }

    /**
     * Parses the JSON literal true or false, and any exception while reading or parsing yields
     * false.
     */
    fun showContinueSub(): Boolean {
        return try {
            val showContinueSub = remoteConfig.getString(show_continue_subscription)
            Gson().fromJson(showContinueSub, Boolean::class.java)
        } catch (e: Exception) {
            false
        }
    }

    fun getIdAd(): AdsIDInfo {
        return try {
            val idAd = remoteConfig.getString(idAdAndroid)
            JsonUtils.jsonBuilder.decodeFromString(AdsIDInfo.serializer(), idAd)
        } catch (e: Exception) {
            // The four fixed ad unit strings are passed by position, so their order must match
            // AdsIDInfo's constructor.
            AdsIDInfo(
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002",
                "ca-app-pub-0000000000000000~0000000003",
                "ca-app-pub-0000000000000000/0000000004"
            )
        }
    }

    /**
     * There is no try here, so an empty or malformed value throws to the caller.
     */
    fun getAdControl(): AdControlModel {
        val adControl = remoteConfig.getString(ad_control)
        return JsonUtils.jsonBuilder.decodeFromString(AdControlModel.serializer(), adControl)
    }
    /**
     * Uses the same parsing and false fallback as showContinueSub.
     */
    fun switchIntroSubs(): Boolean {
        return try {
            val switchIntroSubs = remoteConfig.getString(switch_intro_subs)
            Gson().fromJson(switchIntroSubs, Boolean::class.java)
        } catch (e: Exception) {
            false
        }
    }

    val limitShowInterstitial: LimitInterstitialInfo
        get() {
            return try {
                val limit = remoteConfig.getString(limit_show_interstitial_ads)
                gson.fromJson(limit, LimitInterstitialInfo::class.java)
            } catch (e: Exception) {
                // Fallback sets showAfter, showEvery and remoteAfter all to 0.
                LimitInterstitialInfo(
                    showAfter = 0,
                    showEvery = 0,
                    remoteAfter = 0
                )
            }

        }

    val limitUsage: LimitPressedInfo
        get() {
            return try {
                val limit = remoteConfig.getString(limit_usage)
                JsonUtils.jsonBuilder.decodeFromString(LimitPressedInfo.serializer(), limit)
            } catch (e: Exception) {
                // On failure, all four limits are 0.
                LimitPressedInfo(
                    limitCastSession = 0,
                    limitCastDate = 0,
                    limitRemoteSession = 0,
                    limitRemoteDate = 0
                )
            }

        }
    val dialogLimit: DialogLimit
        get() {
            return try {
                val dialog = remoteConfig.getString(dialog_limit_usage)
                gson.fromJson(dialog, DialogLimit::class.java)
            } catch (e: Exception) {
                // Fallback is four empty strings and stepsShowDialog 0.
                DialogLimit("","","","", stepsShowDialog = 0)
            }

        }

    /**
     * Decodes a JSON array with no fallback, so errors reach the caller.
     */
    val itemDialogLimit: List<DialogLimitItem>
        get() {
            val item = remoteConfig.getString(dialog_limit_usage_items)
            return JsonUtils.jsonBuilder.decodeFromString(ListSerializer(DialogLimitItem.serializer()), item)
        }

    val contentSubscription: RemoteContentSubscription
        get() {
            return try {
                val contentSubs = remoteConfig.getString(subscription_contents)
                JsonUtils.jsonBuilder.decodeFromString(RemoteContentSubscription.serializer(), contentSubs)
            } catch (e: Exception) {
                // Fallback nests a RemoteContentIntroSubs of two empty strings inside a
                // RemoteContentSubscription with empty strings.
                val contentIntro = RemoteContentIntroSubs("", "")
                RemoteContentSubscription("", contentIntro, "")
            }
        }

    /**
     * There is no fallback, so decoding errors propagate.
     */
    val anymindSuggestion: AnymindSuggestion
        get() {
            val anymind = remoteConfig.getString(anymind_suggestion)
            return JsonUtils.jsonBuilder.decodeFromString(AnymindSuggestion.serializer(), anymind)
        }

    val adjustTokens: Map<String, String>
        get() {
            return try {
                val adjustTokens = remoteConfig.getString(adjust_tokens)
                // The result of asToMap is cast to Map<String, String>, and any failure returns an
                // empty map.
                gson.fromJson(adjustTokens, AdjustToken::class.java).asToMap() as Map<String, String>
            } catch (e: Exception) {
                mapOf()
            }
        }

    val multiLanguage: Map<String, Map<String, Any>>
        get() {
            return try {
                val mtlRemote = remoteConfig.getString(multi_language)
                // The TypeToken keeps the nested generic type for Gson. JSON numbers among the Any
                // values arrive as Double.
                val mapType = object : TypeToken<Map<String, Map<String, Any>>>() {}.type
                Gson().fromJson(mtlRemote, mapType)
            } catch (e: Exception) {
                mapOf()
            }
        }

    /**
     * Uses JsonUtils.gson with no try, so parse errors reach the caller.
     */
    val mediationToken: MediationToken
        get() {
            val token = remoteConfig.getString(mediation_token)
            return JsonUtils.gson.fromJson(token, MediationToken::class.java)
        }

    /**
     * Decodes a kotlinx.serialization list with no fallback.
     */
    val introSubscriptionPackages: List<RemoteConfigSubscription>
        get() {
            val introSubRemote = remoteConfig.getString(intro_subscription_item)
            return JsonUtils.jsonBuilder.decodeFromString(
                ListSerializer(
                    RemoteConfigSubscription.serializer()
                ), introSubRemote
            )
        }
    /**
     * On failure, logs under TAG and falls through to the empty list below.
     */
    val getSubscriptionPackages: List<RemoteConfigSubscription>
        get() {
            try {
                val subscriptionRemote = remoteConfig.getString(subscription_item)
                val listType = object : TypeToken<List<RemoteConfigSubscription>>() {}.type
                return gson.fromJson(subscriptionRemote, listType)
            } catch (e: Exception) {
                Timber.tag(TAG)
                Timber.e("error")
            }
            return listOf()
        }

    val productId: RemoteSubscriptionProducts
        get() {
            return try {
                val productIds = remoteConfig.getString(product_ids)
                gson.fromJson(productIds, RemoteSubscriptionProducts::class.java)
            } catch (e: Exception) {
                // Fallback lists four subscription IDs, then one in-app ID, in that argument
                // order.
                val inApp = arrayListOf("lg.tv.plus.consumer.non.lifetime")
                val subProductIds = arrayListOf(
                    "lg.tv.plus.subscription.weekly",
                    "lg.tv.plus.subscription.monthly_notrial",
                    "lg.tv.plus.subscription.yearly2",
                    "lg.tv.plus.subscription.yearly"
                )
                RemoteSubscriptionProducts(subProductIds, inApp)
            }
        }

    val featurePremium: RemotePremiumBottomTab
        get() {
            return try {
                val features = remoteConfig.getString(features_premium)
                gson.fromJson(features, RemotePremiumBottomTab::class.java)
            } catch (e: Exception) {
                // Fallback turns both bottom-tab flags off.
                RemotePremiumBottomTab(bottom_tab_cast = false, bottom_tab_channel = false)
            }
        }
}
