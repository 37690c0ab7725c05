/*
 * Shows a native ad in Compose. It asks NativeAdManager for a CNativeAd, watches the ad's ready
 * flag as Compose state, and draws a shimmering skeleton until that flag turns true. When getAd
 * returns an ad, an AndroidView inflates the layout given by builderConfig.layoutId.
 * layoutNativeAd then wires each tagged child view into the NativeAdView before it binds the ad.
 * When the AndroidView is released, the ad is handed back to NativeAdManager.disposeAd.
 */
package co.garrebex.remote.lgtv.base

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import co.garrebex.mladkit.manager.CNativeAd
import co.garrebex.mladkit.manager.NativeAdManager
import co.garrebex.remote.lgtv.R
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import com.valentinilk.shimmer.unclippedBoundsInWindow
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
fun NativeAdComponent(
    adUnitId: String,
    builderConfig: NativeAdBuilderConfig,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Asks for square media and puts the AdChoices badge at the bottom left. These options go to
    // the manager together with the ad unit id.
    val options = NativeAdOptions.Builder()
        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_SQUARE)
        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
        .build()
    // This call runs on every recomposition. NativeAdManager decides what repeated calls with the
    // same adUnitId return.
    val nativeAd: CNativeAd = NativeAdManager.getNativeAd(
        context = context,
        adId = adUnitId,
        nativeAdOptions = options
    )

    // collectAsState turns the ready flag into state. The component recomposes when the flag
    // changes and switches from the skeleton to the ad.
    val isAdReady by nativeAd.isAdReadyFlow().collectAsState()

    // ShimmerBounds.View runs the shimmer across the box itself. The box updates these bounds each
    // time it is laid out.
    val shimmer = rememberShimmer(shimmerBounds = ShimmerBounds.View)

    if (!isAdReady) {
        // Placeholder skeleton shown while the ad is loading
        Box(
            modifier = modifier
                .shimmer(shimmer)
                .onGloballyPositioned { layoutCoordinates ->
                    shimmer.updateBounds(layoutCoordinates.unclippedBoundsInWindow())
                },
            contentAlignment = Alignment.TopStart
        ) {
            // A row of grey blocks that stand in for an icon, a text area and a pill-shaped
            // button. The text area takes the remaining width through weight(1f).
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 18.dp)
                        .size(40.dp)
                        .background(
                            color = Color(0xFF535353),
                            shape = RoundedCornerShape(4.dp)
                        )
                )
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                        .height(40.dp)
                        .background(
                            color = Color(0xFF535353),
                            shape = RoundedCornerShape(4.dp)
                        )
                )
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .height(30.dp)
                        .width(72.dp)
                        .background(
                            color = Color(0xFF535353),
                            shape = RoundedCornerShape(100.dp)
                        )
                )
            }

            // Green "Ad" label pinned to the top-right corner of the skeleton.
            Box(
                modifier = Modifier
                    .padding(4.dp)
                    .height(16.dp)
                    .width(25.dp)
                    .background(
                        color = Color(0xFF35CD96),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .align(Alignment.TopEnd),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "Ad",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.sf_compact_semibold)),
                        textAlign = TextAlign.Center
                    )
                )
            }
        }
    }

    // With no ad object the function stops here. This leaves only the skeleton, or nothing at all
    // if the ready flag is already true.
    val ad: NativeAd = nativeAd.getAd() ?: return

    // The factory runs only when the view is first created, so the ad captured here stays bound to
    // this view. onRelease disposes of it when the view leaves the composition.
    AndroidView(
        modifier = modifier,
        factory = {
            layoutNativeAd(context, builderConfig.layoutId, ad)
        },
        onRelease = {
            NativeAdManager.disposeAd(nativeAd)
        }
    )
}

/**
 * Inflates layoutId, whose root must be a NativeAdView or the cast throws. It then looks up each
 * asset slot by its NativeAdTag string tag and skips any slot the layout lacks. Each view it finds
 * has its tag replaced by the enum's Int value and is registered on the NativeAdView. The ad
 * itself is bound only at the end.
 */
private fun layoutNativeAd(context: Context, layoutId: Int, nativeAd: NativeAd): View {
    val root = LayoutInflater.from(context).inflate(layoutId, null) as NativeAdView

    root.findViewWithTag<TextView>(NativeAdTag.TITLE.tag)?.let { view ->
        view.tag = NativeAdTag.TITLE.value
        view.text = nativeAd.headline
        root.headlineView = view
    }

    // The body text is set here; visibility follows whether the ad has a body.
    root.findViewWithTag<TextView>(NativeAdTag.BODY.tag)?.let { view ->
        view.tag = NativeAdTag.BODY.value
        view.text = nativeAd.body
        view.visibility = if (nativeAd.body == null) View.GONE else View.VISIBLE
        root.bodyView = view
    }

    root.findViewWithTag<TextView>(NativeAdTag.ADVERTISER.tag)?.let { view ->
        view.tag = NativeAdTag.ADVERTISER.value
        // The advertiser view is only registered here; no text is set on it.
        root.advertiserView = view
    }

    root.findViewWithTag<AppCompatImageView>(NativeAdTag.ICON.tag)?.let { view ->
        view.tag = NativeAdTag.ICON.value
        // Fall back to the first ad image when there is no icon
        val drawable = nativeAd.icon?.drawable ?: nativeAd.images.firstOrNull()?.drawable
        view.setImageDrawable(drawable)
        // Center-crop applies only to the fallback ad image, which may not match the icon's shape.
        // A real icon keeps the scale type set in the layout.
        if (nativeAd.icon?.drawable == null) {
            view.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // A transparent background with eight radii of 8 px each, which rounds all four corners.
        // clipToOutline then clips the image to that shape.
        ShapeDrawable(
            RoundRectShape(FloatArray(8) { 8f }, null, null)
        ).apply {
            paint.color = Color.Transparent.toArgb()
        }.also { bg ->
            view.background = bg
            view.clipToOutline = true
        }

        root.iconView = view
    }

    // mediaView: MediaView
    root.findViewWithTag<MediaView>(NativeAdTag.MEDIA.tag)?.let { view ->
        view.tag = NativeAdTag.MEDIA.value
        root.mediaView = view
    }

    // ratingView
    root.findViewWithTag<View>(NativeAdTag.RATING.tag)?.let { view ->
        view.tag = NativeAdTag.RATING.value
        root.starRatingView = view
    }

    // adChoicesView
    root.findViewWithTag<AdChoicesView>(NativeAdTag.ADCHOICES.tag)?.let { view ->
        view.tag = NativeAdTag.ADCHOICES.value
        root.adChoicesView = view
    }

    // imageView
    root.findViewWithTag<View>(NativeAdTag.IMAGE.tag)?.let { view ->
        view.tag = NativeAdTag.IMAGE.value
        root.imageView = view
    }

    // priceView
    root.findViewWithTag<View>(NativeAdTag.PRICE.tag)?.let { view ->
        view.tag = NativeAdTag.PRICE.value
        root.priceView = view
    }

    // storeView
    root.findViewWithTag<View>(NativeAdTag.STORE.tag)?.let { view ->
        view.tag = NativeAdTag.STORE.value
        root.storeView = view
    }

    root.findViewWithTag<Button>(NativeAdTag.CTA.tag)?.let { view ->
        view.tag = NativeAdTag.CTA.value
        // A click on the button is forwarded to performClick with the ad's extras.
        view.setOnClickListener {
            nativeAd.performClick(nativeAd.extras)
        }
        root.callToActionView = view
    }

    // Called after every slot has been assigned, so the ad is bound with all its asset views in
    // place.
    root.setNativeAd(nativeAd)
    return root
}
