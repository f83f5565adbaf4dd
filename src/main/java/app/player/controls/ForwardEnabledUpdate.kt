/*
 * Enables the button only while position is over 5_000 below duration (54_000 of 60_000 enables,
 * 55_000 disables); non-Position events make the cast throw.
 */
package app.player.controls

import android.widget.ImageButton
import player.playback.events.PlayerEvent

class ForwardEnabledUpdate(
    private val button: ImageButton,
    private val playerState: PlayerEvent
) {
    fun update() {
        val position = playerState as PlayerEvent.Position
        if (position.playbackPosition < (position.duration - 5_000))
            button.isEnabled = true
        else
            button.isEnabled = false
    }
}
