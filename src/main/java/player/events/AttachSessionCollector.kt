/*
 * Wires a player controller's event streams to one UI state holder. UI events go to the holder's
 * root view on the main thread. Player and session events pass through two mapping flows that,
 * under one shared mutex, read the current PlaybackState, derive the next one, store it and emit
 * it. The merged emissions are then written to the holder again.
 */
package player.events

import app.player.state.PlaybackState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import player.playback.events.PlayerEvent
import player.playback.events.SessionEvent
import player.playback.events.playerEvents
import player.playback.events.sessionEvents
import player.playback.events.uiEvents
import player.session.PlayerUISession

internal class AttachSessionCollector(
    private val scope: CoroutineScope,
    private val playerSource: PlayerUISession,
    private val uiState: UiStateHolder
) {

    /**
     * Each call launches two new collections in scope, which run until scope is cancelled or the
     * controller's flows complete.
     */
    internal fun attachSession() {

        // UI events are delivered to the root view on the main thread
        playerSource.controller.uiEvents().onEach { event ->
            withContext(Dispatchers.Main) {
                // withContext suspends onEach, so the next UI event is not taken until this one
                // has been submitted, which keeps their order.
                uiState.rootView.submitEvent(event)
            }
        }.launchIn(scope)

        // flattenMerge collects both flows concurrently, so player and session updates interleave
        // as they arrive, and the lock keeps each from deriving from stale state.
        flowOf(
            PlayerEventFlow(
                playerSource.controller.playerEvents(), uiState),
            SessionActionFlow(
                playerSource.controller.sessionEvents(), uiState),
        ).flattenMerge().onEach {
            uiState.uiStateFlow.value = it
        }.launchIn(scope)
    }

    /**
     * Because the mutex lives in the companion object, every AttachSessionCollector instance
     * shares it, not just the two flows of one instance.
     */
    private companion object {
        // Makes each read, derive and write of the holder's state one step across both flows
        val stateLock = Mutex()
    }

    // Maps playing/paused player events onto the current UI state
    private class PlayerEventFlow(
        private val source: Flow<PlayerEvent>,
        private val uiState: UiStateHolder
    ) : Flow<PlaybackState> {
        override suspend fun collect(collector: FlowCollector<PlaybackState>) {
            source.collect { value ->
                stateLock.withLock {
                    // For example, a Paused event while the state is S yields S.withPaused(true).
                    // Any other player event yields null, so nothing is stored or emitted.
                    when (value) {
                        is PlayerEvent.PlayerState.Playing ->
                            uiState.uiStateFlow.value.withPaused(false)
                        is PlayerEvent.PlayerState.Paused -> {
                            uiState.uiStateFlow.value.withPaused(true)
                        }
                        else -> null
                    }?.let {
                        uiState.uiStateFlow.value = it
                        collector.emit(it)
                    }
                }
            }
        }
    }

    // Maps session events onto ad or video playback UI state
    private class SessionActionFlow(
        private val source: Flow<SessionEvent>,
        private val uiState: UiStateHolder
    ) : Flow<PlaybackState> {
        override suspend fun collect(collector: FlowCollector<PlaybackState>) {
            source.collect { action ->
                stateLock.withLock {
                    when (action) {
                        is SessionEvent.AdBreakStarted -> uiState.uiStateFlow.value.toAdPlayback()
                        is SessionEvent.AdBreakEnded -> uiState.uiStateFlow.value.toVideoPlayback()
                        else -> null
                    }?.let { state ->
                        uiState.uiStateFlow.value = state
                        collector.emit(state)
                    }
                }
            }
        }
    }
}
