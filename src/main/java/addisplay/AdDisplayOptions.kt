package addisplay

/**
 * Whether the player's controls leave out the ad cue points.
 */
fun interface AdDisplayOptions {
    fun hideAdMarkers(): Boolean
}
