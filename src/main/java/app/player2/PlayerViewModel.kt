/*
 * Turns player actions into effects and folds each effect into a new PlayerViewState, calling into
 * the held player session along the way. loadData hands the use case the view model scope and the
 * flow collector so the use case can emit effects. A NewPlayerSession effect must be reduced
 * before PlayVideo or an error effect can reach a session, because those branches act only on a
 * non-null playerSession.
 */
package app.player2

import app.factory2.Logger2 as Logger
import androidx.lifecycle.viewModelScope
import app.player3.PlayerAction
import app.player3.PlayerAction.CreatePlayerSession
import app.player3.PlayerEffect
import app.player3.PlayerEffect.Idle
import app.player3.PlayerEffect.NewPlayerSession
import app.player3.PlayerEffect.PlayVideo
import app.player3.PlayerEffect.ShowFatalErrorMessage
import app.player3.PlayerEffect.ShowPlaybackFetchError
import app.player3.PlayerViewState
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ui.viewmodel.Action
import ui.viewmodel.BaseViewModel
import ui.viewmodel.DataResult
import ui.viewmodel.ViewState

class PlayerViewModel(
    private val useCase: PlayerUseCase,
    logger: Logger
) : BaseViewModel<PlayerViewState, PlayerEffect, PlayerAction>(PlayerViewState(), logger) {

    /**
     * Any action other than CreatePlayerSession gives a flow that completes without emitting.
     */
    override suspend fun loadData(action: PlayerAction): Flow<PlayerEffect> {
        val playerAction = action as PlayerAction
        return flow {
            when (playerAction) {
                is CreatePlayerSession -> {
                    // The final argument is this flow's collector, so the use case can emit
                    // effects into the returned flow.
                    useCase.createPlayerSession(
                        playerAction.assetId,
                        playerAction.activity,
                        this@PlayerViewModel.viewModelScope,
                        this
                    )
                }

                else -> {}
            }
        }
    }

    override fun reduce(currentViewState: PlayerViewState, dataResult: PlayerEffect): PlayerViewState {
        currentViewState as PlayerViewState
        return when (val result = dataResult as PlayerEffect) {
            is NewPlayerSession -> currentViewState.copy(playerSession = result.playerSession, isLoading = true)
            is PlayVideo -> {
                // With no session yet, nothing plays, yet isLoading is still cleared. For example,
                // PlayVideo arriving before NewPlayerSession leaves playerSession null and
                // isLoading false.
                currentViewState.playerSession?.apply {
                    playItem(result.playbackData, null, true)
                    isReady()
                }
                currentViewState.copy(isLoading = false)
            }

            is ShowFatalErrorMessage -> {
                currentViewState.playerSession?.apply {
                    showAdOverlay(result.activity, result.activity.getString(R.string.player_fatal_error_message))
                }
                // The state is marked to close even when no session exists to show the message.
                currentViewState.copy(shouldClose = true)
            }

            is ShowPlaybackFetchError -> {
                currentViewState.playerSession?.apply {
                    // The overlay text is built from the error's class name and its error code.
                    showAdOverlay(result.activity, "Error: ${result.error::class.simpleName} [${result.error.errorCode()}]")
                }
                currentViewState.copy(shouldClose = true)
            }

            // An Idle effect also closes, with no overlay and no change to the session.
            Idle -> currentViewState.copy(shouldClose = true)
        }
    }
}

// PlayerFragment reads the state under this name.
fun PlayerViewModel.currentState() = getState()
