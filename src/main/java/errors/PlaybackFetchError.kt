/*
 * A closed family of exceptions for a failed playback fetch. Each subclass passes its message to
 * Exception, and errorCode maps the runtime subclass back to its code string. Because the type is
 * sealed, that when covers every case with no else branch.
 */
package errors

/**
 * Why the play API gave no playback, one case per error code it answers with.
 */
sealed class PlaybackFetchError(message: String?) : Exception(message) {
    class DownloadNotAllowed(message: String) : PlaybackFetchError(message)
    /**
     * Only this case carries data beyond the message: text doubles as the Exception message, and
     * countdown may be null.
     */
    class NotStarted(val text: String, val countdown: Int?) : PlaybackFetchError(text)
    class Unauthorized(message: String) : PlaybackFetchError(message)
    class DeviceLimitExceeded(message: String) : PlaybackFetchError(message)
    class InvalidRegion(message: String) : PlaybackFetchError(message)
    class ServerError(message: String) : PlaybackFetchError(message)
    class DownloadNotSupported(message: String) : PlaybackFetchError(message)
    class NoConnection(message: String) : PlaybackFetchError(message)
    /**
     * UnknownError reports the code "UNKNOWN" and NoStreams reports "NO_STREAMS_FOUND", so these
     * codes do not follow the class names.
     */
    class UnknownError(message: String) : PlaybackFetchError(message)
    class NoStreams(message: String) : PlaybackFetchError(message)

    /**
     * The play API's code for this error.
     */
    fun errorCode(): String = when (this) {
        is DownloadNotAllowed -> "DOWNLOAD_NOT_ALLOWED"
        is NotStarted -> "NOT_STARTED"
        is Unauthorized -> "UNAUTHORIZED"
        is DeviceLimitExceeded -> "DEVICE_LIMIT_EXCEEDED"
        is InvalidRegion -> "INVALID_REGION"
        is ServerError -> "SERVER_ERROR"
        is DownloadNotSupported -> "DOWNLOAD_NOT_SUPPORTED"
        is NoConnection -> "NO_CONNECTION"
        is UnknownError -> "UNKNOWN"
        is NoStreams -> "NO_STREAMS_FOUND"
    }
}
