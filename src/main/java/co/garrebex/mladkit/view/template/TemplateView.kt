/*
 * Shows one native ad in a fixed layout. The constructor inflates layout_template_view into this
 * frame and finds the ad view and its four asset views. setStyles can then replace the ad view's
 * background. setNativeAd fills the asset views, registers them on the NativeAdView, and hands the
 * ad over last.
 */
package co.garrebex.mladkit.view.template

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import co.garrebex.mladkit.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * A native ad in the kit's own template (layout_template_view): icon, headline, body and call to
 * action, registered on the template's NativeAdView.
 */
class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val nativeAdView: NativeAdView
    private val iconView: ImageView
    private val primaryView: TextView
    private val secondaryView: TextView
    private val callToActionView: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_template_view, this, true)
        // Each !! turns an id missing from the layout into a NullPointerException at construction,
        // not on first use.
        nativeAdView = findViewById<NativeAdView>(R.id.native_ad_view)!!
        iconView = findViewById<ImageView>(R.id.icon)!!
        primaryView = findViewById<TextView>(R.id.primary)!!
        secondaryView = findViewById<TextView>(R.id.secondary)!!
        callToActionView = findViewById<Button>(R.id.cta)!!
    }

    fun setStyles(styles: NativeTemplateStyle) {
        styles.mainBackgroundColor?.let { nativeAdView.background = it }
    }

    /**
     * Shows the ad's assets; an asset the ad lacks hides its view.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        primaryView.text = nativeAd.headline
        secondaryView.text = nativeAd.body
        // A null or empty body removes the view with GONE, so the layout closes the gap. The
        // headline is shown whatever it holds.
        secondaryView.visibility = if (nativeAd.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        val icon = nativeAd.icon?.drawable
        iconView.setImageDrawable(icon)
        // A missing icon also uses GONE, so the text moves into the icon's space.
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
        callToActionView.text = nativeAd.callToAction
        // The button uses INVISIBLE rather than GONE, so it keeps its space and the layout does
        // not shift.
        callToActionView.visibility = if (nativeAd.callToAction.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

        // All four asset views are assigned before setNativeAd, which is called last with every
        // view in place.
        nativeAdView.headlineView = primaryView
        nativeAdView.bodyView = secondaryView
        nativeAdView.iconView = iconView
        nativeAdView.callToActionView = callToActionView
        nativeAdView.setNativeAd(nativeAd)
    }
}
