/*
 * Records one source load request. The val fields are fixed when it is built, while the nullable
 * var fields, such as bytes loaded, timings, headers, error or cancel reason, can be assigned
 * afterwards.
 */
package media.info

import android.net.Uri

/**
 * Only uri is required; the other fields default to null, false or, for sourceUri, the same uri.
 */
data class SourceLoadingInfo(
    val uri: Uri,
    val requestType: String? = null,
    val isAd: Boolean = false,
    var labeledBitrate: Int? = null,
    var requestBytesLoaded: Long? = null,
    var requestCurrentLevel: Int? = null,
    // Defaults to the request uri
    var sourceUri: Uri = uri,
    var requestResponseHeaders: Map<String, String>? = null,
    var renditionList: List<Rendition>? = null,
    var requestStart: Long? = null,
    var requestResponseEnd: Long? = null,
    val mediaDuration: Long? = null,
    val mediaStart: Long? = null,
    val trackWidth: Int? = null,
    val trackHeight: Int? = null,
    var requestError: Throwable? = null,
    var requestCancelReason: String? = null
) {

    /**
     * One entry of renditionList, giving its pixel size and a bitrate held as Long.
     */
    data class Rendition(
        val width: Int,
        val height: Int,
        val bitrate: Long
    )
}
