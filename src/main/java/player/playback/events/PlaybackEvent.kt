package player.playback.events

/**
 * A player event that a listener can ask for by kind: each such event's companion is its Marker.
 */
interface PlaybackEvent {
    interface Marker
}
