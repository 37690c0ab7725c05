package co.garrebex.remote.lgtv.data.model.media

/**
 * Adding a constant makes exhaustive when expressions over this enum require a branch. type is the
 * MIME type a cast falls back on when the file gives none.
 */
enum class MediaType(val type: String) {
    IMAGE("image/jpeg"), VIDEO("video/mp4"), AUDIO("audio/mpeg")
}
