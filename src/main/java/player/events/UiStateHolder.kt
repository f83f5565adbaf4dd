/*
 * Holds the root view and the observable playback state, which starts as Initialising until events
 * replace it.
 */
package player.events

import app.player.state.PlaybackState
import kotlinx.coroutines.flow.MutableStateFlow
import player.ui.PlayerUIRootLayout

internal class UiStateHolder(
    val rootView: PlayerUIRootLayout
) {
    val uiStateFlow: MutableStateFlow<PlaybackState> = MutableStateFlow(PlaybackState.Initialising)
}
