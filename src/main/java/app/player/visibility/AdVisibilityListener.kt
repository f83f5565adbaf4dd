/*
 * Handles ad events by ignoring show and hide; an ad pause passes the AD type to the controls,
 * which toggle only when the current state is AD.
 */
package app.player.visibility

import android.view.View
import app.player.state.PlaybackState
import app.player.state.PlayerControls
import player3.AdEventHandler

class AdVisibilityListener(
    private val visibilityCoordinator: PlayerControls,
) : AdEventHandler<View> {
    override fun showAdView(view: View) = Unit

    override fun hideAdView(view: View) = Unit

    override fun pauseAdView(view: View) {
        visibilityCoordinator.setPlaybackType(PlaybackState.PlaybackType.AD)
    }
}
