/*
 * Function object that, when invoked on a VisibilityFrameLayout, sets the player gradient drawable
 * as its background through the stored context.
 */
package player.layout

import android.content.Context
import androidx.core.content.ContextCompat
import dk.tallazo.android.stormgeo.R
import player.ui.VisibilityFrameLayout

class SetBackgroundAction(
    private val context: Context
): Function1<VisibilityFrameLayout, Unit> {
    override fun invoke(layout: VisibilityFrameLayout) {
        layout.background = ContextCompat.getDrawable(this.context, R.drawable.bg_gradient_player_ui)
    }
}
