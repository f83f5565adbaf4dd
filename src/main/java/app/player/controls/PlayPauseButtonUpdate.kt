/*
 * Applies one player event to a play/pause button. A Paused event shows the pressed icon and tag
 * and stores SeekStart as the creator's last event. Any other event shows the normal icon and
 * label and stores SeekEnd. It is built for a single event, so each new event needs a new
 * instance.
 */
package app.player.controls

import android.widget.ImageButton
import app.player.events2.PlayerUiEvent.SeekEnd
import app.player.events2.PlayerUiEvent.SeekStart
import player.playback.events.PlayerEvent
import player.playback.events.PlayerEvent.PlayerState.Paused

class PlayPauseButtonUpdate(
    private val creator: PlayerControlsButtonCreator.PlayPauseButtonCreator,
    private val event: PlayerEvent,
    private val button: ImageButton,
) {

    /**
     * Lets the instance be called like a function; same effect as update().
     */
    operator fun invoke() = update()

    fun update() {
        if (event is Paused) {
            button.setImageDrawable(creator.pressedIcon)
            button.contentDescription = creator.tag
            creator.lastEvent = SeekStart
        } else {
            button.setImageDrawable(creator.iconDrawable)
            button.contentDescription = creator.label
            creator.lastEvent = SeekEnd
        }
    }
}
