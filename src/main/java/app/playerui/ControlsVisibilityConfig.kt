/*
 * Describes when player controls hide and show, and builds the coordinator that applies these
 * settings.
 */
package app.playerui

import app.player.state.PlayerControls
import app.player.visibility.DefaultPlayerUIVisibilityCoordinator as DefaultVisibilityCoordinator

sealed class ControlsVisibilityConfig {
    abstract fun createController(): PlayerControls

    data class Properties(
        val hideDelay: Long = 5000,
        val hideDelayAfterPlay: Long = 1000,
        val showControlsOnContentChanged: Boolean = false
    ) : ControlsVisibilityConfig() {
        /**
         * Each call makes a new coordinator, handing it the two delays, the content-change flag
         * and this config itself.
         */
        override fun createController(): PlayerControls =
            DefaultVisibilityCoordinator(
                hideDelay,
                hideDelayAfterPlay,
                showControlsOnContentChanged,
                this
            )
    }
}
