/*
 * Declares a player control overlay that attaches to an ad view, a playback-state flow and a UI
 * session, then takes playing, playback-type, hide-timing and listener updates.
 */
package app.player.state

import android.view.ViewGroup
import app.player.events2.PlayerUiEvent as PlayerEvent
import kotlinx.coroutines.flow.StateFlow
import player.session.PlayerUISession

interface PlayerControls {

    fun isVisible(): Boolean
    fun attach(adView: ViewGroup, stateFlow: StateFlow<out PlaybackState>, session: PlayerUISession)
    fun setPlaying(playing: Boolean)
    fun delayHideUI(positionInMillis: Long? = null)
    fun setPlaybackType(type: PlaybackState.PlaybackType?)
    fun setEventListener(listener: PlayerEvent)

    fun reset()
}
