package events

import player.playback.events.PlayerEvent
import player.playback.events.PlaybackEvent as SessionEvent

/**
 * Keeps the latest event for each event key.
 */
internal class EventCache {

    /**
     * Seeded with Ended so the player state key has a value before any event arrives.
     */
    private val cache = mutableMapOf<SessionEvent.Key, SessionEvent>().apply {
        // Cache the initial event
        this[PlayerEvent.PlayerState] = PlayerEvent.PlayerState.Ended
    }

    /**
     * Synchronized because the backing map is a plain map. A later put for the same key replaces
     * the earlier event.
     */
    @Synchronized
    fun put(event: SessionEvent.Key, value: SessionEvent) {
        cache[event] = value
    }
}
