/*
 * Declares what a caller uses to drive one playback session: starting an item, seeking, pausing,
 * stopping and releasing, each returning a Boolean, plus getters for its view, clock, info and ad
 * player. The extension properties at the end give Kotlin callers property syntax over those
 * getters.
 */
package player.playback.events

import android.content.Context
import android.view.View
import app.playback2.PlaybackData
import kotlinx.coroutines.CoroutineScope
import view.ZoomControl

interface PlayerController {
    fun isPlaying(): Boolean
    fun getView(): View
    fun isReady(): Boolean

    fun playItem(
        item: PlaybackData?,
        subTrackIndex: Int?,
        withVideo: Boolean
    ): Boolean

    fun seekToTrack(trackIndex: Int): Boolean
    fun getRenderer(): CoroutineScope

    fun getAdPlayer(): ZoomControl

    fun isTrackSelected(index: Int): Boolean
    fun showAdOverlay(
        context: Context,
        adUnit: String,
        onClose: Function0<Unit>? = null
    ): Boolean

    fun getClock(): PlaybackClock
    fun getInfo(): PlayerInfo
    fun pause(): Boolean
    fun release(): Boolean


    fun stop(): Boolean
}

// Kotlin callers read these members as properties.
val PlayerController.view: View get() = getView()
/**
 * Each property calls its getter on every read, so nothing is cached.
 */
val PlayerController.renderer: CoroutineScope get() = getRenderer()
val PlayerController.info: PlayerInfo get() = getInfo()
val PlayerController.adPlayer: ZoomControl get() = getAdPlayer()
val PlayerController.clock: PlaybackClock get() = getClock()
