/*
 * Bundles events, settings and extensions for one player, and every list defaults to empty.
 */
package app.playback.options

import app.player.extensions.PlayerExtension

/**
 * The default playerReference is computed each time an instance is built without one, as "player-"
 * followed by the current milliseconds.
 */
data class PlayerOptions(
    val eventOptions: List<PlayerEvent> = emptyList(),

    /**
     * Player preference options for playback
     */
    val playbackOptions: List<PlayerSetting> = emptyList(),

    /**
     * Player reference value
     */
    val playerReference: String = "player-${System.currentTimeMillis()}",

    val extensions: List<PlayerExtension> = emptyList()
)
