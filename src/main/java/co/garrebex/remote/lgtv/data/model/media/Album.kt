/*
 * Holds a media album and builds the catch-all photo, video and audio albums, which all use id 0
 * and a localized name.
 */
package co.garrebex.remote.lgtv.data.model.media

import android.content.Context
import android.net.Uri
import co.garrebex.remote.lgtv.R

data class Album (
    val id: Long,
    val name: String,
    var uriCover: Uri? = null,
    var stringCover: String? = null,
    var countMedia: Int? = null
)

fun createAlbumAllPhoto(context: Context, uriCover: Uri?, countMedia: Int?): Album {
    return Album(
        0,
        context.getString(R.string.all_photo),
        uriCover,
        null,
        countMedia
    )
}

fun createAlbumAllVideo(context: Context, uriCover: Uri?, countMedia: Int?): Album {
    return Album(
        0,
        context.getString(R.string.all_video),
        uriCover,
        null,
        countMedia
    )
}

/**
 * Unlike the photo and video albums, the audio album leaves uriCover null and takes its cover as a
 * String.
 */
fun createAlbumAllAudio(context: Context, stringCover: String?, countMedia: Int?): Album {
    return Album(0, context.getString(R.string.all_audio), null, stringCover, countMedia)
}
