package app.player.engine

import playback2.PlaybackSource

/**
 * The session and its states name the engine so.
 */
internal typealias ExoPlayerEngine = PlayerEngine

/**
 * A state with assets loaded; only such a state passes commands on to the current source.
 */
internal interface LoadedState

// The states' track and seek commands, as the index and position functions run them on a source.
internal fun PlaybackSource.selectTrack(index: Int) = SeekToIndexFunction(index)(this)

internal fun PlaybackSource.seekTo(position: Int) = SeekToPositionFunction(position)(this)
