/*
 * Keeps only the application context's ContentResolver. getNameAndSize reads OpenableColumns from
 * the first row of a query, while the other two calls pass straight through to the resolver.
 */
package app.common.android.core.content

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.InputStream

/**
 * What the content resolver tells of a content URI: its display name and size, its MIME type and
 * its bytes.
 */
class ContentResolverWrapper(context: Context) {
    private val contentResolver = context.applicationContext.contentResolver

    fun getNameAndSize(uri: Uri): Pair<String?, Long> {
        // use closes the cursor on every path, including the early return inside.
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { cursor.getString(it) }
                // A missing or null SIZE column gives 0, as do a null cursor and an empty one, so
                // 0 also stands for an unknown size.
                val size = cursor.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 && !cursor.isNull(it) }?.let { cursor.getLong(it) }
                return name to (size ?: 0L)
            }
        }
        return null to 0L
    }

    fun getMimeType(uri: Uri): String? = contentResolver.getType(uri)

    fun openInputStream(uri: Uri): InputStream? = contentResolver.openInputStream(uri)
}
