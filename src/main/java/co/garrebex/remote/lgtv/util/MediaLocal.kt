/*
 * Wraps ContentResolver queries over MediaStore's external images, video and audio in cold Flows
 * that each emit one list per collection. Every public function picks a content URI, a projection
 * and a row reader, then hands them to query, which sorts newest first and maps each cursor row
 * through the reader. The album functions go through queryAlbums, which collapses rows to distinct
 * ids. No dispatcher is set here, so the blocking query runs on whatever dispatcher collects the
 * flow.
 */
package co.garrebex.remote.lgtv.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import co.garrebex.remote.lgtv.data.model.media.Album
import co.garrebex.remote.lgtv.data.model.media.LocalMedia
import co.garrebex.remote.lgtv.data.model.media.MediaType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Timber tag used when a query fails.
 */
private const val TAG = "MediaLocal"

/**
 * Reads the phone's photos, videos and music from MediaStore. Each call emits one list; albums are
 * the folders (buckets) of photos and videos and the albums of music, newest media first.
 */
object MediaLocal {

    /**
     * Base URI; appending an audio ALBUM_ID gives the thumbnail URI stored on each track.
     */
    private val ALBUM_ART_URI: Uri = Uri.parse("content://media/external/audio/albumart")

    /**
     * Image albums are storage buckets: BUCKET_ID keys each one and BUCKET_DISPLAY_NAME labels it,
     * with no filter.
     */
    fun getImageAlbums(context: Context): Flow<MutableList<Album>> = flow {
        emit(
            queryAlbums(
                context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, null, null
            )
        )
    }

    fun getVideoAlbums(context: Context): Flow<MutableList<Album>> = flow {
        emit(
            queryAlbums(
                context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, null, null
            )
        )
    }

    /**
     * Music albums use ALBUM_ID and ALBUM instead of buckets, and use the same IS_MUSIC filter as
     * getAllAudio, so albums and tracks match.
     */
    fun getAudioAlbums(context: Context): Flow<MutableList<Album>> = flow {
        emit(
            queryAlbums(
                context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                "${MediaStore.Audio.Media.IS_MUSIC} != ?", arrayOf("0")
            )
        )
    }

    /**
     * The reader reads columns by index, so indexes 0 to 3 must follow the projection order;
     * changing one means changing the other.
     */
    fun getAllImages(context: Context): Flow<List<LocalMedia>> = flow {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        emit(
            query(
                context, uri,
                arrayOf(
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                ),
                null, null
            ) { cursor ->
                LocalMedia(
                    contentUri = ContentUris.withAppendedId(uri, cursor.getLong(0)),
                    mimeType = cursor.getString(1),
                    idOfAlbum = cursor.getLong(2),
                    nameOfAlbum = cursor.getString(3),
                    mediaType = MediaType.IMAGE
                )
            }
        )
    }

    /**
     * Adds DURATION at index 4 and TITLE at index 5 to the image columns.
     */
    fun getAllVideos(context: Context): Flow<List<LocalMedia>> = flow {
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        emit(
            query(
                context, uri,
                arrayOf(
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION, MediaStore.Video.Media.TITLE
                ),
                null, null
            ) { cursor ->
                LocalMedia(
                    contentUri = ContentUris.withAppendedId(uri, cursor.getLong(0)),
                    mimeType = cursor.getString(1),
                    idOfAlbum = cursor.getLong(2),
                    nameOfAlbum = cursor.getString(3),
                    duration = cursor.getLong(4),
                    title = cursor.getString(5),
                    mediaType = MediaType.VIDEO
                )
            }
        )
    }

    /**
     * ARTIST sits at index 6; the album id at index 2 is read once and feeds both idOfAlbum and
     * the album-art thumbnail.
     */
    fun getAllAudio(context: Context): Flow<List<LocalMedia>> = flow {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        emit(
            query(
                context, uri,
                arrayOf(
                    MediaStore.Audio.Media._ID, MediaStore.Audio.Media.MIME_TYPE,
                    MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.ARTIST
                ),
                "${MediaStore.Audio.Media.IS_MUSIC} != ?", arrayOf("0")
            ) { cursor ->
                val albumId = cursor.getLong(2)
                LocalMedia(
                    contentUri = ContentUris.withAppendedId(uri, cursor.getLong(0)),
                    mimeType = cursor.getString(1),
                    idOfAlbum = albumId,
                    nameOfAlbum = cursor.getString(3),
                    duration = cursor.getLong(4),
                    thumbnail = ContentUris.withAppendedId(ALBUM_ART_URI, albumId).toString(),
                    title = cursor.getString(5),
                    artist = cursor.getString(6),
                    mediaType = MediaType.AUDIO
                )
            }
        )
    }

    /** One album per distinct id, in the order the newest media of each appears. */
    private fun queryAlbums(
        context: Context, uri: Uri, idColumn: String, nameColumn: String,
        selection: String?, selectionArgs: Array<String>?
    ): MutableList<Album> {
        // Rows arrive newest first, so the first row seen for an id fixes its place and name: rows
        // 5 Camera, 9 Download, 5 Camera give Camera, then Download. A null name becomes an empty
        // string.
        val albums = linkedMapOf<Long, Album>()
        query(context, uri, arrayOf(idColumn, nameColumn), selection, selectionArgs) { cursor ->
            cursor.getLong(0) to cursor.getString(1)
        }.forEach { (id, name) ->
            if (id !in albums) albums[id] = Album(id, name ?: "")
        }
        return albums.values.toMutableList()
    }

    /**
     * Returns an empty list when the resolver gives a null cursor, and use closes the cursor even
     * if read throws. Every collection is sorted by DATE_ADDED, newest first.
     */
    private fun <T> query(
        context: Context, uri: Uri, projection: Array<String>,
        selection: String?, selectionArgs: Array<String>?, read: (Cursor) -> T
    ): List<T> {
        val items = mutableListOf<T>()
        try {
            context.contentResolver.query(
                uri, projection, selection, selectionArgs, "${MediaStore.MediaColumns.DATE_ADDED} DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) items.add(read(cursor))
            }
        } catch (e: SecurityException) {
            // Without read permission the query throws SecurityException; it is logged, and any
            // rows read before it are still returned.
            Timber.tag(TAG).e(e)
        }
        return items
    }
}
