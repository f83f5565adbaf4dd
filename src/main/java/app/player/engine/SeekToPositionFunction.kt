/*
 * Seeks the given source to the stored position, passing null as the second argument.
 */
package app.player.engine

import playback2.PlaybackSource

internal class SeekToPositionFunction(
  private val position: Int
) : (PlaybackSource) -> Unit {
  override fun invoke(source: PlaybackSource): Unit = with(source) {
    seekTo(position, null)
  }
}
