package app.misc

import app.playback.options.PlayerOption
import app.playback.options.PlayerSetting
import kotlin.time.Duration

/**
 * Settings are blocked when they hold PlayerOption.Disabled, which turns every setting off.
 */
fun List<PlayerSetting>.isNotBlocked(): Boolean = !contains(PlayerOption.Disabled)

/**
 * How long the ad counter waits for content to play: no setting gives a limit, so it waits as
 * long as playback lasts.
 */
fun computeTimeout(options: List<PlayerSetting>): Duration = Duration.INFINITE
