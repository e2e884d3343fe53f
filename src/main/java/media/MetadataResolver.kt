package media

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/** A content's display name and size in bytes (-1 when unknown). */
data class MediaMetadata(val name: String?, val size: Long)

/** Reads a content URI's metadata from its provider. */
class MetadataResolver {
    fun query(resolver: ContentResolver, uri: Uri): MediaMetadata =
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use {
            if (it.moveToFirst()) MediaMetadata(it.getString(0), if (it.isNull(1)) -1 else it.getLong(1)) else null
        } ?: MediaMetadata(null, -1)

    companion object {
        val instance = MetadataResolver()
    }
}
