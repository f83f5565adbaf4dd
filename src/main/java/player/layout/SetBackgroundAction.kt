package player.layout

import android.content.Context
import dk.tallazo.android.stormgeo.R
import player.ui.VisibilityFrameLayout

class SetBackgroundAction(
    private val context: Context
): Function1<VisibilityFrameLayout, Unit> {
    /**
     * Replaces the layout's current background with the player gradient on every invocation.
     */
    override fun invoke(layout: VisibilityFrameLayout) {
        layout.background = c3.a_2.b_2.b(this.context, R.drawable.bg_gradient_player_ui)
    }
}
