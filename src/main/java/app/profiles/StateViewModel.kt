/*
 * Exposes Player observables as LiveData by wrapping each one in ObservableLiveData, forwards
 * actions to the player, and stops the player when the view model is cleared.
 */
package app.profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.profiles.ObservableLiveData
import app.player.Player
import profile.model.ProfileAction as PlayerAction
import io.reactivex.rxjava3.core.Observable

class StateViewModel(
        val stateManager: Player
        ) : ViewModel() {


    /**
     * Each property is created once at construction, so each Player stream is wrapped only once
     * per view model.
     */
    val loading = stateManager.getLoadingFlow().toLiveData()
    val profileList = stateManager.getPlaybackState().toLiveData()
    val dialogState = stateManager.getCurrentItem().toLiveData()
    val title = stateManager.getDurationFlow().toLiveData()
    val subtitle = stateManager.getPositionFlow().toLiveData()
    public override fun onCleared() = stateManager.stop()
    private fun <T : Any> Observable<T>.toLiveData(): LiveData<T> =
             ObservableLiveData(this)


    /**
     * Passes the action to applyConfig unchanged and returns its result.
     */
    fun sendAction(action: PlayerAction) = stateManager.applyConfig(action)
}
