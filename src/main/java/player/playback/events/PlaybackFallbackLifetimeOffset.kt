/*
 * Wraps a single Long duration as its own value-compared type.
 */
package player.playback.events

data class PlaybackFallbackLifetimeOffset(
    val duration: Long
)
