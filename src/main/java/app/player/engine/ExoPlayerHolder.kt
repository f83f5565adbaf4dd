package app.player.engine

import app.inject.InstanceSupplier
import app.player.view.PlayerView
import app.player.view.PlayerViewState
import com.google.android.exoplayer2.j_2
import kotlinx.coroutines.flow.MutableStateFlow

internal class ExoPlayerHolder(
  val playerInstance: j_2,
  val playerViewSupplier: InstanceSupplier<PlayerView>
) {
  /**
   * Starts as null, so collectors must handle that until a state is set.
   */
  val playerViewState = MutableStateFlow<PlayerViewState?>(null)
}
