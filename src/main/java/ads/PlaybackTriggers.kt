package ads

/**
 * Whether the ads overlay is hidden; the ad view provider reads it on each request.
 */
fun interface PlaybackTriggers {
    fun hideAdsOverlay(): Boolean
}
