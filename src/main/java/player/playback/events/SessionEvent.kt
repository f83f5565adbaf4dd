package player.playback.events

/**
 * The player's ad and metric events (the ads come with issue 22; without an ads URL none is sent).
 * An ad break's start and end switch the controls between ad and video playback.
 */
sealed class SessionEvent {
    object AdBreakStarted : SessionEvent()
    object AdBreakEnded : SessionEvent()
}
