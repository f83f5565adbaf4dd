/*
 * Serves one fixed byte pattern as a JPEG through a content provider, so code that opens a content
 * URI gets photo data. uri builds the address; openFile ignores the URI's name and the mode, so
 * every name yields the same bytes, read-only. Query, insert, delete and update change nothing and
 * return null or 0.
 */
package host

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * The device's photo store as the system's document picker hands a photo out: a content provider
 * serving [bytes] as a JPEG under content://[AUTHORITY]/<name>.
 */
class PhotoProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "test.photos"
        /**
         * Each byte is its index times 31, kept to the low eight bits: index 9 gives 279, stored
         * as 23.
         */
        val bytes = ByteArray(2048) { (it * 31).toByte() }
        fun uri(name: String): Uri = Uri.parse("content://$AUTHORITY/$name")
    }

    override fun onCreate() = true

    override fun getType(uri: Uri) = "image/jpeg"

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Each call writes a new temp file, so every descriptor reads the full bytes from the
        // start; the files are only removed when the JVM exits.
        val file = File.createTempFile("photo", ".jpg").apply { writeBytes(bytes); deleteOnExit() }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
