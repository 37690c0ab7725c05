/*
 * Describes one local media item: content Uri, optional MIME type, owning album and display
 * metadata, with duration defaulting to 0 and the extras to null.
 */
package co.garrebex.remote.lgtv.data.model.media

import android.net.Uri
import com.yausername.youtubedl_android.mapper.VideoInfo

data class LocalMedia(
    val contentUri: Uri,
    val mimeType: String?,
    val idOfAlbum: Long,
    val nameOfAlbum: String?,
    val duration: Long = 0L,
    val urlImage: String? = null,
    val thumbnail: String? = null,
    val title: String? = null,
    val artist: String? = null,
    val mediaType: MediaType,
    val videoInfo: VideoInfo? = null
)
