/*
 * Links each native ad asset slot to the string tag that layouts put on its view. It also gives
 * the Int value that replaces that tag once the view is wired up.
 */
package co.garrebex.remote.lgtv.base

enum class NativeAdTag(val value: Int, val tag: String) {
    TITLE(800, "title_text_view"),
    BODY(801, "body_text_view"),
    ADVERTISER(802, "advertiser_text_view"),
    ICON(803, "icon_image_view"),
    MEDIA(804, "media_view_container"),
    OPTIONS(805, "options_view"),
    RATING(806, "rating_view"),
    CTA(807, "cta_button"),
    PRICE(808, "price_view"),
    STORE(809, "store_view"),
    ADCHOICES(8010, "ad_choices_view"),
    IMAGE(8011, "image_view")
}
