package player.ui2

import android.content.Context
import android.view.accessibility.CaptioningManager
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import subtitle.SubtitleApplier

/**
 * Holds no state, so this single instance can style any number of subtitle views.
 */
object SubtitleStyleApplier :
    SubtitleApplier {

    // Follows the system caption settings when captioning is enabled, otherwise uses a fixed style
    override fun apply(subtitleView: SubtitleView) {
        // The system captioning setting is read on each call, so a change in it takes effect the
        // next time apply runs.
        val captionManager = subtitleView.context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
        if (captionManager.isEnabled) {
            subtitleView.setUserDefaultStyle()
            subtitleView.setUserDefaultTextSize()
        }
        else {
            // White text, transparent background and window, black drop shadow
            val captionStyle =
                CaptionStyleCompat(-1, 0, 0, 2, -16777216, null)
            // Replaces any style previously set on this view.
            subtitleView.setStyle(captionStyle)
        }
    }
}
