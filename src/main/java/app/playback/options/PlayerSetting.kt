package app.playback.options

/**
 * A playback preference handed to the player in PlayerOptions.playbackOptions: the bitrate,
 * subtitle, option, scale and ad-visibility rules.
 */
interface PlayerSetting
