/*
 * Holds the details attached to both error events; the position may be null.
 */
package player.playback.events

data class PlayerErrorParameters(
    val forceL3: Boolean,
    val position: PlayerEvent.Position?
)
