package co.garrebex.remote.lgtv.data.model.media

/**
 * Adding a constant makes exhaustive when expressions over this enum require a branch.
 */
enum class MediaType {
    IMAGE, VIDEO, AUDIO
}
