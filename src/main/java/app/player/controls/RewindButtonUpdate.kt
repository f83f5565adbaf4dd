/*
 * Enables or disables a rewind button from one position event, so rewinding is possible only once
 * playback has moved past zero.
 */
package app.player.controls

import android.widget.ImageButton
import player.playback.events.PlayerEvent

class RewindButtonUpdate(
    private val button: ImageButton,
    private val event: PlayerEvent,
) {

    operator fun invoke() = update()

    fun update() {
        // The event must be a Position or the cast throws; a position of exactly 0 disables the
        // button.
        button.isEnabled = (event as PlayerEvent.Position).playbackPosition > 0L
    }
}
