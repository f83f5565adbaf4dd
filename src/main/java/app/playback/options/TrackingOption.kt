package app.playback.options

/**
 * The player analytics' opt-out and opt-in (app/player/events), handed to a player among its event
 * options.
 */
sealed class TrackingOption : PlayerEvent {
    object OptOut : TrackingOption()

    object OptIn : TrackingOption()
}
