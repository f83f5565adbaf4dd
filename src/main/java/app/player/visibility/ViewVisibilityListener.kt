/*
 * Hides the player controls while an ad view is shown and shows them again once it is hidden,
 * through the coordinator's setPlaying.
 */
package app.player.visibility

import android.view.View
import app.player.state.PlayerControls
import player3.AdEventHandler

class ViewVisibilityListener(
    private val visibilityCoordinator: PlayerControls,
) : AdEventHandler<View> {
    override fun showAdView(view: View) {
        visibilityCoordinator.setPlaying(false)
    }

    override fun hideAdView(view: View) {
        visibilityCoordinator.setPlaying(true)
    }
}
