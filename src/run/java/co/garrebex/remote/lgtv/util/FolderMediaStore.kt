// Stand-in for Android's MediaStore provider (Robolectric has none), for the run (README, "Run the app") and the tests.
package co.garrebex.remote.lgtv.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File

/**
 * The photos, videos and music under a folder, each folder an album, served at
 * content://media/external/{images,video,audio}/media[/id].
 */
class FolderMediaStore(private val root: File) : ContentProvider() {

    /**
     * Recomputed on every access: walks the whole tree and sorts the files by path, so an item's
     * id is its 1-based place in that sorted list across all kinds. Adding or removing a file
     * shifts the ids of the files after it.
     */
    private val files get() = root.walkTopDown().filter { it.isFile }.sortedBy { it.path }.toList()

    /**
     * Falls back to this table only when the platform map returns null. Any other unknown
     * extension becomes application/octet-stream, which no table prefix matches, so such files are
     * never listed.
     */
    private fun mimeOf(file: File) =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: when (file.extension) {
            "jpg" -> "image/jpeg"
            "mp4" -> "video/mp4"
            "mp3" -> "audio/mpeg"
            else -> "application/octet-stream"
        }

    /** The (id, file) rows of a table uri, or of one item's uri. */
    private fun rows(uri: Uri): List<Pair<Long, File>> {
        val prefix = mapOf("images" to "image/", "video" to "video/", "audio" to "audio/")[uri.pathSegments[1]]!!
        // Segment 3 is the item id. A table uri has none and lists every matching row, and a
        // non-numeric id throws.
        val id = uri.pathSegments.getOrNull(3)?.toLong()
        // Ids are numbered before the kind filter, so they match across tables but leave gaps.
        // With a.jpg, b.mp3 and c.jpg, images holds rows 1 and 3 and audio holds row 2.
        return files.withIndex().map { (i, f) -> i + 1L to f }
            .filter { (i, f) -> mimeOf(f).startsWith(prefix) && (id == null || id == i) }
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor {
        // With no projection the cursor has only the _ID column.
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID)
        val cursor = MatrixCursor(columns)
        rows(uri).forEach { (i, f) ->
            cursor.addRow(columns.map { column ->
                when (column) {
                    MediaStore.MediaColumns._ID -> i
                    MediaStore.MediaColumns.DATA -> f.path
                    MediaStore.MediaColumns.DISPLAY_NAME -> f.name
                    MediaStore.MediaColumns.TITLE -> f.nameWithoutExtension
                    MediaStore.MediaColumns.MIME_TYPE -> mimeOf(f)
                    // Both ids come from the parent folder's path, so every file in one folder
                    // shares them and the folder acts as the album.
                    MediaStore.MediaColumns.BUCKET_ID, MediaStore.Audio.AudioColumns.ALBUM_ID ->
                        f.parentFile!!.path.hashCode().toLong()
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.Audio.AudioColumns.ALBUM -> f.parentFile!!.name
                    // Each item reports the same fixed duration, since no file is read for it.
                    MediaStore.MediaColumns.DURATION -> 1000L
                    MediaStore.Audio.AudioColumns.ARTIST -> "Artist"
                    else -> null
                }
            }.toTypedArray())
        }
        return cursor
    }

    /**
     * A uri with no matching row has no type.
     */
    override fun getType(uri: Uri): String? = rows(uri).firstOrNull()?.second?.let { mimeOf(it) }

    /**
     * single() throws unless the uri matches exactly one row, so this needs an item uri. The file
     * always opens read-only, whatever the mode.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(rows(uri).single().second, ParcelFileDescriptor.MODE_READ_ONLY)

    override fun onCreate() = true
    /**
     * Writes are not supported: insert returns no uri, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
