/*
 * Three stateless playback choices, held as singletons and usable as player settings.
 */
package app.playback.options

sealed class PlaybackOption : PlayerSetting {

    object NoOption : PlaybackOption()

    object DefaultOption : PlaybackOption()

    object FallbackOption : PlaybackOption()

}
