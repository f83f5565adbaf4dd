package app.player3

import android.app.Activity
import app.playback2.PlaybackData
import errors.PlaybackFetchError
import player.playback.events.PlayerController
import ui.viewmodel.DataResult

/**
 * What PlayerUseCase emits and PlayerViewModel reduces: the new session, the item to play, the
 * fetch errors and the end of the session.
 */
sealed class PlayerEffect : DataResult {
    data class NewPlayerSession(val playerSession: PlayerController) : PlayerEffect()
    data class PlayVideo(val playbackData: PlaybackData) : PlayerEffect()
    data class ShowPlaybackFetchError(val error: PlaybackFetchError, val activity: Activity) : PlayerEffect()
    data class ShowFatalErrorMessage(val activity: Activity) : PlayerEffect()
    object Idle : PlayerEffect()

    companion object {
        // The use case and the event collector name the idle effect so.
        val IdleEffect = Idle
    }
}
