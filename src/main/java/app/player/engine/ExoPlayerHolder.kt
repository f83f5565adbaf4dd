package app.player.engine

import app.inject.InstanceSupplier
import app.player.view.PlayerView
import com.google.android.exoplayer2.source.ads.AdsLoader as PlayerViewState
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow

class ExoPlayerHolder(
  val playerInstance: ExoPlayer,
  val playerViewSupplier: InstanceSupplier<PlayerView>
) {
  /**
   * Starts as null, so collectors must handle that until a state is set.
   */
  val playerViewState = MutableStateFlow<PlayerViewState?>(null)

  // The engine and the ads loader read the player and the loader under these names.
  val player: ExoPlayer get() = playerInstance
  val adsLoader: MutableStateFlow<PlayerViewState?> get() = playerViewState
}
