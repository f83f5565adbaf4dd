/*
 * Shows and hides player UI children, hiding them automatically after a delay during video
 * playback. attach must run first to supply the container and state flow; its collector re-shows
 * the controls and restarts the single cancellable hide timer that delayHideUI manages, and reset
 * clears both again.
 */
package app.player.visibility

import android.view.View
import android.view.ViewGroup
import app.player.events2.PlayerUiEvent as PlayerEvent
import app.player.state.PlaybackState
import app.player.state.PlayerControls
import app.playerui.ControlsVisibilityConfig as ControlsVisibilityProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import player.session.PlayerUISession
import player3.AdView
import visibility.VisibilityContainer

class DefaultPlayerUIVisibilityCoordinator(
    private val defaultHideDelay: Long,
    private val fadeDuration: Long,
    private val autoHideEnabled: Boolean,
    private val visibilityOptions: ControlsVisibilityProperties.Properties,
) : PlayerControls {

    private var container: ViewGroup? = null
    /**
     * Starts as an Idle flow so timers and toggles work before attach; reset puts a fresh Idle
     * flow back.
     */
    private var playbackState: StateFlow<PlaybackState> = MutableStateFlow(PlaybackState.Idle)
    private var attachJob: Job? = null
    private var hideJob: Job? = null
    private var visible: Boolean = true

    override fun setPlaying(playing: Boolean) {
        visible = playing
        val root = container
        val count = root?.getChildCount() ?: 0
        for (index in 0..<count) {
            // AdView children are left as they are; a VisibilityContainer fades over fadeDuration,
            // and any other child switches between VISIBLE and INVISIBLE.
            when (val child = root?.getChildAt(index)) {
                is VisibilityContainer -> child.animateVisibility(playing, fadeDuration)
                !is AdView -> child?.setVisibility(if (playing) View.VISIBLE else View.INVISIBLE)
            }
        }
    }

    override fun setPlaybackType(type: PlaybackState.PlaybackType?) {
        // A null type always toggles; otherwise it toggles only if it matches the current state's
        // type.
        if (type == null || type == playbackState.value.type) {
            setPlaying(!isVisible())
        }
    }

    override fun isVisible(): Boolean = visible

    override fun delayHideUI(position: Long?) {
        // Only the latest timer survives; with no position and a defaultHideDelay of 3000, the UI
        // hides 3 s later on the main thread, if it is still visible and in video playback.
        hideJob?.cancel()
        val delayMs = position ?: defaultHideDelay
        // -1 disables the automatic hide.
        if (delayMs != -1L) {
            hideJob = CoroutineScope(Dispatchers.Default).launch {
                delay(delayMs)
                if (visible && playbackState.value is PlaybackState.VideoPlayback) {
                    launch(Dispatchers.Main) { setPlaying(false) }
                }
            }
        }
    }

    override fun reset() {
        hideJob?.cancel()
        attachJob?.cancel()
        attachJob = null
        playbackState = MutableStateFlow(PlaybackState.Idle)
        container = null
    }

    override fun setEventListener(event: PlayerEvent) {
        // A seek start uses the configured hideDelayAfterPlay; any other event uses the default
        // delay.
        when (event) {
            is PlayerEvent.SeekStart -> delayHideUI(visibilityOptions.hideDelayAfterPlay)
            else -> delayHideUI(null)
        }
    }

    override fun attach(
        container: ViewGroup,
        playbackState: StateFlow<PlaybackState>,
        uiSession: PlayerUISession,
    ) {
        this.container = container
        this.playbackState = playbackState
        // Non-video states and a disabled auto-hide are ignored; hidden controls are shown
        // synchronously on the main thread before the timer restarts.
        attachJob = playbackState.onEach { state ->
            if (!autoHideEnabled || state !is PlaybackState.VideoPlayback) {
                return@onEach
            }
            if (visible) {
                delayHideUI()
            } else {
                runBlocking(Dispatchers.Main.immediate) {
                    setPlaying(true)
                    delayHideUI()
                }
            }
        }.launchIn(uiSession.uiState)
    }
}
