/*
 * Creates a gesture controls view bound to the session's player session and the given seek step,
 * which defaults to SeekStep.DefaultSeekStep.instance.
 */
package app.player.controls

import android.content.Context
import android.view.View
import app.ui3.ViewComponent
import player.session.PlayerUISession
import player.ui.GestureControlsView
import player3.SeekStep
import view.ViewWrapper

class PlayerControlsSeekBarViewCreator(val behaviorOnAd: SeekStep = SeekStep.DefaultSeekStep.instance, reference:String = ""):ViewComponent<GestureControlsView>() {
    override fun createView(
        context: Context,
        views: Set<ViewWrapper<out View>>,
        b_: PlayerUISession
    ): GestureControlsView {
        return GestureControlsView(context, null, 0, b_.playerSession, behaviorOnAd)
    }

}
