package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import android.content.Context
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

/**
 * Sealed class representing all possible user actions in the screen
 */
sealed class ImageLocalAction {
    /**
     * Show an image, casting it when isCast is set
     */
    data class ShowCastImage(
        val isCast: Boolean,
        val image: LocalMedia?,
        val context: Context?,
        val imageIndex: Int?,
    ) : ImageLocalAction()

    /**
     * Load the image list
     */
    data class FetchGetImages(val context: Context) : ImageLocalAction()

    /**
     * Show the image at the given index
     */
    data class ShowCastImagePosition(
        val context: Context?,
        val indexImage: Int?,
    ) : ImageLocalAction()

    /**
     * Reopen the cast image
     */
    data object ReOpenCastImage : ImageLocalAction()

    /**
     * User selects an album from list
     */
    data class SelectAlbum(val album: Album) : ImageLocalAction()

    /**
     * Show or hide the album selection list
     */
    data class ShowListAlbum(val isShow: Boolean) : ImageLocalAction()

    /**
     * Close the current media
     */
    data object CloseMedia : ImageLocalAction()

    /**
     * Clear the current cast
     */
    data object ClearCast : ImageLocalAction()

    /**
     * Navigate to next media item
     */
    data class NextMedia(val context: Context?) : ImageLocalAction()

    /**
     * Navigate to previous media item
     */
    data class PreviousMedia(val context: Context?) : ImageLocalAction()
}
