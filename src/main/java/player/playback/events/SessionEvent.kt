package player.playback.events

/**
 * The player's ad and metric events (the ads come with issue 22; without an ads URL none is sent).
 */
sealed class SessionEvent
