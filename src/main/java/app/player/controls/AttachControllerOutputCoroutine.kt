/*
 * Connects a player's output streams to a chapter seek bar. invokeSuspend starts three jobs in the
 * given scope and returns without waiting for them. Position events move the bar on the main
 * thread, lists of ad cue points are stored on the bar, and the creator's ad handler, if there is
 * one, collects ad events. Each nested class wraps one of these steps, and its invoke operator
 * calls invokeSuspend. All three jobs run until the scope is cancelled.
 */
package app.player.controls

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.playback.events.PlayerEvent
import player.playback.events.PlayerInfo
import player.playback.events.adCuePoints
import player.playback.events.playbackInfo
import player.ui.ChapterSeekBar

class AttachControllerOutputCoroutine(val controllerOutput: PlayerInfo, val seekBar : ChapterSeekBar, val creator:  PlayerControlsUISeekBarCreator) {
    suspend fun invokeSuspend(scope: CoroutineScope){
        // Only position events reach the seek bar, and only while it is enabled
        controllerOutput.playbackInfo.filter { seekBar.isEnabled && it is PlayerEvent.Position }.onEach { playerEvent ->
            withContext(Dispatchers.Main) {
                // Android views must be changed on the main thread, so each position update
                // switches to Dispatchers.Main.
                SeekBarProgressCoroutine(playerEvent, creator, seekBar).invokeSuspend()
            }
        }.launchIn(scope)

        // Unlike position updates, this runs on the scope's own dispatcher with no switch to the
        // main thread.
        controllerOutput.adCuePoints.onEach { AdCuePointsCoroutine(seekBar)(it) }.launchIn(scope)

        scope.launch {
            BehaviorOnAdCoroutine(creator, seekBar, controllerOutput).invokeSuspend()
        }
    }
    class SeekBarProgressCoroutine(val playerEvent: PlayerEvent, val creator: PlayerControlsUISeekBarCreator, val seekBar: ChapterSeekBar){
        operator fun invoke(){
            invokeSuspend()
        }
        fun invokeSuspend(){
            // The filter above already passes only Position events, so the else branch does
            // nothing.
            when (playerEvent) {
                is PlayerEvent.Position -> {
                    // For live streams only the buffered position is shown, and max and progress
                    // keep their last values.
                    if (creator.isLive) {
                        seekBar.setSecondaryProgress(playerEvent.convertTimestamp(playerEvent.bufferPosition))
                    } else {
                        // Max is set before progress, so the new position is never measured
                        // against an older, smaller max.
                        seekBar.max = playerEvent.convertTimestamp(playerEvent.duration)
                        seekBar.progress = playerEvent.convertTimestamp(playerEvent.playbackPosition)
                        seekBar.setSecondaryProgress(playerEvent.convertTimestamp(playerEvent.bufferPosition))
                    }
                }
                else -> {}
            }
        }
    }

    class AdCuePointsCoroutine(val seekBar: ChapterSeekBar){
        operator fun invoke(list : List<Any>) = invokeSuspend(list)
        fun invokeSuspend(list : List<Any>){
            // Because of type erasure, this cast checks only that the value is a List, and its
            // elements are not checked here.
            @Suppress("UNCHECKED_CAST")
            seekBar.adCuePoints = list as List<Float>
        }
    }
    class BehaviorOnAdCoroutine(val creator: PlayerControlsUISeekBarCreator, val seekBar: ChapterSeekBar, val controllerOutput: PlayerInfo){
        suspend operator fun invoke(){
            invokeSuspend()
        }
        suspend fun invokeSuspend(){
            // If the handler is null, the call is skipped and the launched job ends at once.
            creator.behaviorOnAd?.collectAdEvents(seekBar, controllerOutput)
        }
    }
}
