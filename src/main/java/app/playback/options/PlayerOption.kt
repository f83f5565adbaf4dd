package app.playback.options

import com.google.android.exoplayer2.ExoPlayer

/**
 * Settings for the player itself: Disabled turns every other setting off; a Setup is applied to
 * the player before each source is prepared.
 */
sealed class PlayerOption : PlayerSetting {
    object Disabled : PlayerOption()

    abstract class Setup : PlayerOption() {
        abstract suspend fun apply(player: ExoPlayer)
    }
}
