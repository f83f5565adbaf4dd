/*
 * Playback handler that the player component publishes in the registry.
 */
package app.playerapi

import player.playback.events.PlaybackHandler

interface PlayerApi : PlaybackHandler
