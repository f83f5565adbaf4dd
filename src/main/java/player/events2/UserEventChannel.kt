package player.events2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import app.player.events2.PlayerUiEvent as UserEvent

class UserEventChannel(val playerScope: CoroutineScope) : FlowSource<UserEvent> {
  // The player's events launch user events in this scope under this name.
  val scope: CoroutineScope get() = playerScope

    /**
     * Holds up to ten events per slow collector, dropping the oldest. Emitters never wait, and new
     * collectors get no past events.
     */
    override val flow: MutableSharedFlow<UserEvent> = MutableSharedFlow<UserEvent>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 10
    )
}
