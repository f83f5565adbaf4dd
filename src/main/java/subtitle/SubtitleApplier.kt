package subtitle

import app.playback.options.PlayerSetting
import com.google.android.exoplayer2.ui.SubtitleView

/**
 * Styles the player's subtitles.
 */
interface SubtitleApplier : PlayerSetting {
    fun apply(subtitleView: SubtitleView)

    // The player view applies the style under this name.
    fun applyTo(view: SubtitleView?) {
        view?.let { apply(it) }
    }
}

/**
 * The style used when the settings give none.
 */
typealias DefaultSubtitleStyle = player.ui2.SubtitleStyleApplier
