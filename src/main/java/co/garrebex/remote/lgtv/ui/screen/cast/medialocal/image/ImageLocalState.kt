/*
 * Immutable snapshot of the local image screen, changed by copying with new values; every field
 * has a default, so ImageLocalState() is a valid starting state.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.image

import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia

data class ImageLocalState(
    val isLoading: Boolean = false,
    val isShowAlbum: Boolean = false,
    val albums: List<Album> = ArrayList(),
    val images: List<LocalMedia>? = null,
    val albumCurrent: Album? = null,
    val mapAlbums: Map<Long, List<LocalMedia>> = HashMap(),
    val isCast: Boolean = false,
    val imageCurrent: LocalMedia? = null,
    val indexImage: Int? = 0,
    val enableNext: Boolean = false,
    val enablePrevious: Boolean = false
)
