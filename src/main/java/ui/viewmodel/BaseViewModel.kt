package ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.factory2.Logger2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Base [ViewModel].
 *
 * @param S the [ViewState]
 * @param D the [DataResult] retrieved from the [VM]
 * @param A the [Action] used as input to the [VM]
 * @param defaultState the initial state defined using the [ViewState] interface to allow storing any number of props/vars etc
 */
abstract class BaseViewModel<S : ViewState, D : DataResult, A : Action>(
    defaultState: S,
    logger: Logger2
) : ViewModel() {

    /**
     * Without replay, an action emitted while nothing collects is dropped.
     */
    private val actionChannel = MutableSharedFlow<A>()
    private val state = MutableStateFlow(defaultState)
    /**
     * Only setState writes state, and the lock keeps its read-modify-write cycles from
     * interleaving.
     */
    private val mutex = Mutex()

    init {
        viewModelScope.launch {
            actionChannel
                .flatMapLatest { loadData(it) }
                .collect(SafeCollector(this@BaseViewModel) { _, dataResult: D ->
                    val oldState = getState()
                    reduce(oldState, dataResult)
                })
        }
    }

    /**
     * Updates the state of this [VM] by taking in the [oldState]
     * as a reference and then applies the new state on the [oldState]
     *
     * This essentially mutates the state, but creates a new instance each time to ensure our [StateFlow]
     * does actually get updated properly.
     *
     * @param oldState The old state to be used as reference when updating the new state
     * @param dataResult The [DataResult] received from [loadData]
     */
    abstract fun reduce(oldState: S, dataResult: D): S

    /**
     * Load the data associated to the [Action] called on the [VM]
     */
    abstract suspend fun loadData(action: A): Flow<D>

    /**
     * Return the [MutableStateFlow]'s current value.
     */
    fun getState(): S = state.value

    /**
     * Return the [StateFlow] as a [LiveData]
     */
    fun asLiveData(): LiveData<S> = state.asLiveData()

    /**
     * Send the [VM] the [action] wanted to be processed
     */
    fun sendAction(action: A) {
        // Launched so callers need not suspend while emit waits for the collector.
        viewModelScope.launch {
            actionChannel.emit(action)
        }
    }

    /**
     * Sets the [state] that the [StateFlow] is tracking.
     */
    suspend fun setState(mutator: (S) -> S) =
        mutex.withLock {
            // StateFlow skips values equal to the current one, so an equal result notifies no
            // observers.
            state.value = mutator(state.value)
        }
}
