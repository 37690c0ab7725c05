/*
 * Defines the sealed set of update messages for the local image screen; each subclass carries the
 * new value for one kind of change, and a when over them can be exhaustive without an else.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

sealed class ImageLocalEvent {

    data class UpdateLoading(
        val isLoading: Boolean
    ) : ImageLocalEvent()

    data class UpdateAlbumsImage(
        val albums: List<Album>
    ) : ImageLocalEvent()

    data class UpdateImages(
        val images: List<LocalMedia>
    ) : ImageLocalEvent()

    data class UpdateAlbumCurrent(
        val albumCurrent: Album?
    ) : ImageLocalEvent()

    data class UpdateMapAlbumImages(
        val mapAlbums: Map<Long, List<LocalMedia>>
    ) : ImageLocalEvent()

    data class UpdateShowAlbum(
        val isShowAlbum: Boolean
    ) : ImageLocalEvent()

    data class UpdateShowCastImage(
        val isCast: Boolean
    ) : ImageLocalEvent()

    /**
     * Both fields are nullable and travel together, so one event can set or clear the image and
     * its index.
     */
    data class UpdateImageCurrent(
        val image: LocalMedia?,
        val indexImage: Int?
    ) : ImageLocalEvent()

}
