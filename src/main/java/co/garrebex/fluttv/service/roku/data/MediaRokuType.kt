/*
 * Lists media kinds. Photo and OnlineImages get the photo label, and every other kind gets the
 * video label.
 */
package co.garrebex.fluttv.service.roku.data

enum class MediaRokuType {
    Photo,
    Video,
    Audio,
    OnlineImages,
    Youtube,
    IPTV,
    OnlineMedia
}

val MediaRokuType.title: String
    get() = when (this) {
        MediaRokuType.Photo -> "Cast Photos"
        MediaRokuType.OnlineImages -> "Cast Photos"
        else -> "Cast Videos"
    }
