/*
 * Defines the states of the playback state machine: commands that change playback return the next
 * state, while seeking and track selection report a Boolean.
 */
package app.player.engine

import app.playback2.PlaybackData

internal interface PlayerState {
  fun stop(): PlayerState
  fun seekTo(position: Int): Boolean
  fun play(): PlayerState
  fun pause(): PlayerState
  fun loadAsset(
    asset: PlaybackData,
    index: Int?,
    playWhenReady: Boolean
  ): PlayerState

  fun selectTrack(index: Int): Boolean
  fun release(): PlayerState

  fun loadAssets(
    assets: List<PlaybackData>,
    startIndex: Int,
    startPosition: Int?,
    playWhenReady: Boolean
  ) : PlayerState

}
