/*
 * Shows a Google native ad inside Compose by embedding an Android view. NativeAdComponent gets a
 * loader from NativeAdManager for the ad unit and watches its readiness flow, holding a Spacer in
 * place until the ad is ready. Once an ad is available it builds a FrameLayout and fills it in one
 * of two ways, chosen by the builder config. applyTemplate hands the ad to a TemplateView.
 * layoutNativeAd inflates the caller's layout, finds its asset views by their NativeAdTag string
 * tags, registers them and then binds the ad.
 */
package co.garrebex.mladkit.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import co.garrebex.mladkit.R
import co.garrebex.mladkit.manager.NativeAdManager
import co.garrebex.mladkit.view.template.NativeTemplateStyle
import co.garrebex.mladkit.view.template.TemplateView
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

@Composable
fun NativeAdComponent(
    adUnitId: String,
    builderConfig: NativeAdBuilderConfig,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val nativeAdLoader = NativeAdManager.getNativeAd(context, adUnitId)

    // collectAsState recomposes this function whenever the loader's ready flag changes, so the
    // Spacer is swapped for the ad as soon as the flag turns true.
    val isReadyState = nativeAdLoader.isAdReadyFlow.collectAsState()
    println("QQQQ isAdReady: ${isReadyState.value}")
    if (!isReadyState.value) {
        // The Spacer takes the caller's modifier, so the reserved space follows the same size
        // rules as the ad slot.
        Spacer(modifier = modifier)
        return
    }
    // A ready loader that still returns no ad renders nothing at all, not even the Spacer.
    val nativeAd = nativeAdLoader.getAd() ?: return
    // The factory runs when the AndroidView first enters composition. With no update block, a
    // different ad seen on a later recomposition is not bound into a frame that already exists.
    AndroidView(
        factory = {
            FrameLayout(context).apply {
                // If the builder type matches neither branch, the frame stays empty.
                if (builderConfig.builderType == BuilderType.LAYOUT) {
                    layoutNativeAd(this, builderConfig.layoutId, nativeAd)
                }
                else if (builderConfig.builderType == BuilderType.TEMPLATE) {
                    applyTemplate(this, builderConfig.layoutId, nativeAd, builderConfig.templateStyle)
                }
            }
        },
        modifier = modifier,
    )
}

private fun applyTemplate(parent: ViewGroup, templateId: Int, nativeAd: NativeAd, styles: NativeTemplateStyle?) {
    // With a null root, the layout params of the template's XML root are not applied. The cast
    // throws if the inflated root is not a TemplateView.
    val templateView = LayoutInflater.from(parent.context).inflate(R.layout.layout_template_view, null, false) as TemplateView
    templateView.setTemplate(templateId)
    templateView.setNativeAd(nativeAd)
    // Styles are optional; with null, the template keeps its own look.
    styles?.let {
        templateView.setStyles(it)
    }
    // Clearing first leaves exactly one ad view in the container.
    parent.removeAllViews()
    parent.addView(templateView)
}

private fun layoutNativeAd(parent: ViewGroup, layoutId: Int, nativeAd: NativeAd) {
    // The layout's root must be a NativeAdView, or the cast throws.
    val adView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false) as NativeAdView

    val nativeAdHeadlineView = NativeAdTag.TITLE
    // findViewWithTag checks the ad view itself and its descendants and returns the first match,
    // or null. A layout without this tag just leaves that asset unregistered.
    val headlineView = adView.findViewWithTag<TextView>(nativeAdHeadlineView.tag)
    headlineView?.let {
        // After the lookup, the string tag is replaced by the enum's number, so the string tag
        // serves only for this one search.
        it.setTag(nativeAdHeadlineView.value)
        adView.headlineView = it
    }

    val nativeAdBodyView = NativeAdTag.BODY
    val bodyView = adView.findViewWithTag<TextView>(nativeAdBodyView.tag)
    bodyView?.let {
        it.setTag(nativeAdBodyView.value)
        adView.bodyView = it
    }

    val advertiserView = NativeAdTag.ADVERTISER
    val advertiserTV = adView.findViewWithTag<TextView>(advertiserView.tag)
    advertiserTV?.let {
        it.setTag(advertiserView.value)
        adView.advertiserView = it
    }

    val iconNativeAdView = NativeAdTag.ICON
    val iconView = adView.findViewWithTag<ImageView>(iconNativeAdView.tag)
    iconView?.let {
        it.setTag(iconNativeAdView.value)
        adView.iconView = it
    }

    val mediaNativeAdView = NativeAdTag.MEDIA
    val mediaView = adView.findViewWithTag<MediaView>(mediaNativeAdView.tag)
    mediaView?.let {
        it.setTag(mediaNativeAdView.value)
        adView.mediaView = it
    }

    val ratingNativeAdView = NativeAdTag.RATING
    val ratingView = adView.findViewWithTag<View>(ratingNativeAdView.tag)
    ratingView?.let {
        it.setTag(ratingNativeAdView.value)
        adView.starRatingView = it
    }

    val adChoiceView = adView.findViewWithTag<AdChoicesView>(NativeAdTag.ADCHOICES.tag)
    adChoiceView?.let{
        it.setTag(ratingNativeAdView.value)
        adView.adChoicesView = it
    }

    val imageView = adView.findViewWithTag<View>(NativeAdTag.IMAGE.tag)
    imageView?.let {
        it.setTag(ratingNativeAdView.value)
        adView.imageView = it
    }

    val priceView = adView.findViewWithTag<View>(NativeAdTag.PRICE.tag)
    priceView?.let {
        it.setTag(ratingNativeAdView.value)
        adView.priceView = it
    }

    val storeView = adView.findViewWithTag<View>(NativeAdTag.STORE.tag)
    storeView?.let {
        it.setTag(ratingNativeAdView.value)
        adView.storeView = it
    }

    val ctaNativeAdView = NativeAdTag.CTA
    val ctaButton = adView.findViewWithTag<Button>(ctaNativeAdView.tag)
    ctaButton?.let {
        it.setTag(ctaNativeAdView.value)
        adView.callToActionView = it
    }

    // The ad is bound only after every asset view is registered. With inflate(layoutId, parent,
    // false) the view takes parent's layout params but is not attached, so removeAllViews clears
    // the container and addView attaches it.
    adView.setNativeAd(nativeAd)
    parent.removeAllViews()
    parent.addView(adView)
}
