package app.player.controls

import android.content.Context
import android.view.View
import android.widget.SeekBar
import app.playerui.PlayerControlsUISeekBarThumbProperties
import app.ui3.ViewComponent
import app.util2.NoOpAdEventHandler
import kotlinx.coroutines.launch
import player.playback.events.PlayerSession
import player.session.PlayerUISession
import player.ui.ChapterSeekBar
import player3.AdEventHandler
import kotlin.time.Duration.Companion.seconds

data class PlayerControlsUISeekBarCreator(val context: Context, val thumb: PlayerControlsUISeekBarThumbProperties, val behaviorOnAd: AdEventHandler<in View>? = NoOpAdEventHandler(), val reference:String = ""): ViewComponent() {
    /**
     * Read on every position event, so changing it takes effect on the next update.
     */
    var isLive = false
    
    override fun creator(context: Context, modifiers: Set<Modifier>, b_: PlayerUISession): View {
        val seekBar = ChapterSeekBar(context, thumbProperties = thumb)

        
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this, b_.playerSession, seekBar))
    
        // The collectors live in uiState's scope and stop when it is cancelled.
        b_.uiState.launch {AttachControllerOutputCoroutine(b_.controller, seekBar, this@PlayerControlsUISeekBarCreator).invokeSuspend(this)}
    
        return seekBar
    }
    
    
    class SeekBarListener(val creator: PlayerControlsUISeekBarCreator, val playerSession: PlayerSession, val controls: ChapterSeekBar) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Programmatic progress updates from position events also fire this callback; without
            // fromUser they would trigger seeks.
            if (fromUser && controls.isEnabled) {
                // Progress is taken as whole seconds, e.g. 90 seeks to 1:30.
                playerSession.seek(progress.seconds)
                controls.setProgress(progress)
            }
        }
    
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }
    
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }
    
    }
}
