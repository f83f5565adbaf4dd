package playeroptions

import app.playback.options.PlayerSetting
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import no.tv2.android.lib.player.exo.view.AspectRatioFrameLayout

/**
 * The player view's settings: the video drawn on a TextureView instead of a SurfaceView.
 */
object TextureViewOption : PlayerSetting

/**
 * Subtitles not shown.
 */
object HideSubtitlesOption : PlayerSetting

/**
 * How the video fills the player's frame (a resize mode of the frame); Default fits it inside.
 */
open class ZoomOption(val resizeMode: Int) : PlayerSetting {
    fun apply(frame: AspectRatioFrameLayout) {
        frame.setResizeMode(resizeMode)
    }

    object Default : ZoomOption(RESIZE_MODE_FIT)
}

/**
 * A subtitle style setting.
 */
typealias SubtitleStyleOption = subtitle.SubtitleApplier
