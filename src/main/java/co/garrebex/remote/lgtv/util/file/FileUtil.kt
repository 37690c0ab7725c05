package co.garrebex.remote.lgtv.util.file

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

/**
 * Reads what the media server and the cast screens need of a picked file: its path on disk, its
 * display name and its extension.
 */
object FileUtil {

    /** The file's absolute path without its leading slash (callers add it), or "" when unknown. */
    fun pathFromUri(context: Context, uri: Uri): String {
        // content: URIs are looked up through MediaStore's DATA column; other schemes give
        // uri.path.
        val path = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            query(context, uri, MediaStore.MediaColumns.DATA)
        } else {
            uri.path
        }
        // A path like /storage/emulated/0/a.mp4 becomes storage/emulated/0/a.mp4.
        return path.orEmpty().trimStart('/')
    }

    fun nameFromUri(context: Context, uri: Uri): String {
        val name = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            query(context, uri, OpenableColumns.DISPLAY_NAME)
        } else {
            null
        }
        // Falls back to the URI's last path segment, or an empty name when there is none.
        return name ?: uri.lastPathSegment.orEmpty()
    }

    /** The extension, from the content type when the resolver knows it, else from the name. */
    fun getExt(uri: Uri, context: Context): String? {
        val type = context.contentResolver.getType(uri)
        // video/mp4 gives mp4. With no known type, clip.MKV gives MKV, and a name without a dot
        // gives null.
        return type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: nameFromUri(context, uri).substringAfterLast('.', "").ifEmpty { null }
    }

    private fun query(context: Context, uri: Uri, column: String): String? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            // Null when the resolver returns no cursor, the column is absent or there are no rows.
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
        }
}
