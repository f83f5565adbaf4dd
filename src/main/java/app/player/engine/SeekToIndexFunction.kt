/*
 * Applies a relative seek by the stored index to the given source.
 */
package app.player.engine

import playback2.PlaybackSource

internal class SeekToIndexFunction(
  private val index: Int
) : (PlaybackSource) -> Unit {
  override fun invoke(source: PlaybackSource): Unit = with(source) {
    seekRelative(index)
  }
}
