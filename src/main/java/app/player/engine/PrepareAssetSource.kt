/*
 * Resets the engine's player, picks a single- or multi-asset source, stores it on the engine, and
 * starts it at the requested index and position.
 */
package app.player.engine

import app.playback2.PlaybackData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PrepareAssetSource(
  private val engine: ExoPlayerEngine,
  private val assets: List<PlaybackData>,
  private val startIndex: Int,
  private val startPosition: Int?,
) {

  suspend fun prepare() {
    // Reset the player.
    withContext(engine.coroutineDispatchers.mainDispatcher) {
      engine.player.stop()
      engine.player.clearMediaItems()
    }

    val sourceFactories = engine.assetSourceProvider
    assets.run {
      // An empty list throws IllegalArgumentException. One asset picks the single source, and two
      // or more pick the multi source.
      require(isNotEmpty()) { "createSource() requires at least one asset." }
      engine.currentAsset = when (size) {
        1 -> sourceFactories.single.get()
        else -> sourceFactories.multi.get()
      }
    }

    // Load the assets into the chosen source, then prepare it in a new coroutine.
    withContext(engine.coroutineDispatchers.mainDispatcher) {
      engine.currentAsset?.run {
        startPlayback(assets, startIndex, startPosition)
        // This child coroutine belongs to the withContext scope, so the enclosing call waits for
        // it to finish.
        launch { prepare() }
      }
    }
  }

}
