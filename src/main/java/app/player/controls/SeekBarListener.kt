/*
 * Links a seek bar to the player controller. User drags report the new progress and update each
 * time display, and the seek happens on release. While a touch drag is under way the host's isLive
 * flag is true.
 */
package app.player.controls

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.widget.SeekBar
import app.player.events2.PlayerUiEvent.SeekBar as SeekPlay
import player.playback.events.info
import player.playback.events.PlayerController
import player.ui.ChapterSeekBar

class SeekBarListener(
    private val host: PlayerControlsSeekBarCreator,
    private val player: PlayerController,
    private val progressUpdates: ChapterSeekBar
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(sb: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // Reports the user's target position on every drag step, before any seek happens.
            player.info.setListener(SeekPlay(progress))
            val manager = host.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // With accessibility on, progress can change without touch tracking, so the seek is
            // made at once.
            if (manager?.isEnabled == true && sb != null) {
                player.seekToTrack(sb.progress)
            }
        }
        // With no seek bar, the progress itself is used as the total.
        val total = sb?.max ?: progress
        progressUpdates.progressUpdatesEmitter.displays.forEach { it.updateTime(progress, total, fromUser) }
    }

    override fun onStartTrackingTouch(sb: SeekBar?) {
        host.isLive = true
    }

    override fun onStopTrackingTouch(sb: SeekBar?) {
        sb?.let {
            // The seek happens before isLive is cleared, so the flag stays set until the new
            // position has been requested.
            player.seekToTrack(it.progress)
        }
        host.isLive = false
    }
}
