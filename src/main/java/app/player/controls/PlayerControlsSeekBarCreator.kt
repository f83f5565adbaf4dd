/*
 * Builds the chapter seek bar used by the player controls. createView styles the bar with the
 * thumb properties and registers a listener bound to the player session. It then connects the
 * controller output so that playback updates drive the bar. isLive is read on each position
 * update.
 */
package app.player.controls

import android.content.Context
import android.view.View
import android.widget.SeekBar
import app.playerui.PlayerControlsUISeekBarThumbProperties
import app.ui3.ViewComponent
import app.util2.NoOpAdEventHandler
import kotlinx.coroutines.launch
import player.session.PlayerUISession
import player.ui.ChapterSeekBar
import player3.AdEventHandler
import view.ViewWrapper

data class PlayerControlsSeekBarCreator(val context: Context, val thumbProperties: PlayerControlsUISeekBarThumbProperties, val behaviorOnAd: AdEventHandler<in View>? = NoOpAdEventHandler(), val reference:String = ""): ViewComponent<ChapterSeekBar>() {
    var isLive = false
    
    // LayoutComponent reads the thumb under this name.
    val thumb get() = thumbProperties

    override fun createView(context: Context, views: Set<ViewWrapper<out View>>, b_: PlayerUISession): ChapterSeekBar {
        val seekBar = ChapterSeekBar(context, thumbProperties = thumb)

        
        seekBar.setOnSeekBarChangeListener(SeekBarListener(this, b_.playerSession, seekBar))
    
        // Inside launch, this is the new coroutine's scope, so the collectors started there are
        // its children and stop when uiState is cancelled.
        b_.uiState.launch {AttachControllerOutputCoroutine(b_.controller, seekBar, this@PlayerControlsSeekBarCreator).invokeSuspend(this)}
    
        return seekBar
    }
    
    
}

// AttachControllerOutputCoroutine names the seek bar's creator so.
typealias PlayerControlsUISeekBarCreator = PlayerControlsSeekBarCreator
