package player.playback.events

/**
 * A player event that a listener can ask for by kind: each such event's companion is its Marker.
 */
interface PlaybackEvent {
    interface Marker : Key

    // The event cache keys its latest events by kind under this name.
    interface Key
}
