package player

import app.factory2.Logger2
import app.player2.PlayerUseCase
import app.player2.PlayerViewModel
import javax.inject.Provider

/**
 * Builds the player screen's view model for its ViewModelFactory.
 */
class PlayerViewModelProvider(
    private val useCase: PlayerUseCase,
    private val logger: Logger2
) : Provider<PlayerViewModel> {
    override fun get() = PlayerViewModel(useCase, logger)
}
