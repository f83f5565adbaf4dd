package metrics

import android.net.Uri
import java.io.IOException

/**
 * One load of the player's media as its event listener reports it: started, then completed,
 * failed or cancelled.
 */
data class LoadMetric(
    var uri: Uri,
    val assetType: String? = null,
    val forAd: Boolean = false,
    val startLoadTimeMs: Long? = null,
    val segmentLoadStartMs: Long? = null,
    val segmentDuration: Long? = null,
    val width: Int? = null,
    val height: Int? = null
) {
    var error: IOException? = null
    var cancelReason: String? = null
    var endLoadTimeMs: Long? = null
    var elapsedRealtimeMs: Long? = null
    var bitrate: Int? = null
    var contentType: String? = null
    var trackIndex: Int? = null
    var headers: Map<String, String>? = null

    fun updateUri(uri: Uri) {
        this.uri = uri
    }
}
