package bandwidth

import com.google.android.exoplayer2.Tracks
import metrics.LoadMetric

/**
 * Keeps the loads the player has started (by load task id) until they end, the last track groups
 * seen for ad or content, and the response headers a load metric keeps.
 */
class BandwidthMetricParser(val trackedHeaders: Set<String> = emptySet()) {
    val pendingMetrics = mutableMapOf<Long, LoadMetric>()
    var trackGroups: TrackGroups? = null

    sealed class TrackGroups(val trackGroupInfos: List<Tracks.Group>, val contentType: String) {
        class Ad(groups: List<Tracks.Group>) : TrackGroups(groups, "ad")
        class Content(groups: List<Tracks.Group>) : TrackGroups(groups, "content")
    }
}
