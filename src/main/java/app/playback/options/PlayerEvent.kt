package app.playback.options

/**
 * An event option handed to the player in PlayerOptions.eventOptions.
 */
interface PlayerEvent
