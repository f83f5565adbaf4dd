/*
 * Bridges the root layout's zoom callback to the player controller, forwarding each zoom toggle to
 * its adPlayer's setZoom.
 */
package app.player.ui

import player.playback.events.PlayerController
import player.playback.events.adPlayer
import player.ui.PlayerUIRootLayout

internal class ZoomChangeListener(private val playerHost: PlayerController) :
    PlayerUIRootLayout.PlayerZoomListener {
    override fun onZoom(zoom: Boolean) = playerHost.adPlayer.setZoom(zoom)
}
