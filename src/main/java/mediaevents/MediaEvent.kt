package mediaevents

import android.net.Uri

/** What the system's document picker hands back to the media tab. */
sealed class MediaEvent {
    /** A picked document with its file extension and its size in bytes (null or -1 when unknown). */
    data class DocumentPicked(val uri: Uri, val extension: String, val size: Long?) : MediaEvent()

    /** The pick gave no usable document: the picker opens again. */
    object RetryPick : MediaEvent()
}
