/*
 * Drives the killswitch screen: loadData turns each KillswitchAction into a flow of
 * KillswitchResult values, and reduce folds every result into a new KillswitchViewState, starting
 * from the default state passed to BaseViewModel.
 */
package app.killswitch

import app.factory2.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ui.viewmodel.BaseViewModel

class KillswitchViewModel(private val logger: Logger2, private val useCase: KillswitchUseCase) :
    BaseViewModel<KillswitchViewState, KillswitchResult, KillswitchAction>(KillswitchViewState(), logger) {
    /**
     * The returned flow is cold, so nothing runs, not even the log line, until it is collected;
     * TrackAnalyticsScreen matches no branch and yields an empty flow.
     */
    override suspend fun loadData(action: KillswitchAction): Flow<KillswitchResult> {
        val killswitchAction = action
        return flow {
            logger.log("onHandleAction, action: $killswitchAction")
            if (killswitchAction is KillswitchAction.UpdateApp) {
                // Passing this flow's collector lets the use case emit Idle and then its final
                // result into the same flow.
                useCase.updateApp(this, killswitchAction.activity, killswitchAction.requestCode)
            } else if (killswitchAction is KillswitchAction.ShowSnackbar) {
                emit(
                    KillswitchResult.Snackbar(
                        killswitchAction.text, killswitchAction.reaction
                    )
                )
            } else if (killswitchAction is KillswitchAction.Dismiss) {
                // Both fields null, so reduce clears the snackbar message and reaction.
                emit(KillswitchResult.Snackbar())
            }
        }
    }

    override fun reduce(currentViewState: KillswitchViewState, result: KillswitchResult): KillswitchViewState {
        val viewState = currentViewState
        // Example: UpdateApp gives Idle then Success(true), so isLoading goes true then false with
        // wasUpdateIgnited true; snackbar results leave loading, error and update fields
        // unchanged.
        return when (result) {
            is KillswitchResult.Idle -> viewState.copy(isLoading = true)
            is KillswitchResult.Error -> viewState.copy(
                isLoading = false,
                error = result.error,
                wasUpdateIgnited = null
            )

            is KillswitchResult.Success -> viewState.copy(
                isLoading = false,
                error = null,
                wasUpdateIgnited = result.wasUpdateIgnited
            )

            is KillswitchResult.Snackbar -> viewState.copy(
                snackbarMessage = result.text,
                snackbarReaction = result.reaction
            )
        }
    }
}
