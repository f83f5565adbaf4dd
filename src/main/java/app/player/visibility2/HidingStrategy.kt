package app.player.visibility2

import android.view.View
import animation.VisibilityAnimation

/**
 * Sealed, so a `when` over strategies can cover all three cases without an else branch.
 */
sealed class HidingStrategy {
    data class Animate(
        val animation: VisibilityAnimation,
        val hidingStrategyVisibilityFlag: Int = View.INVISIBLE
    ) : HidingStrategy()

    data class Instant(val hidingStrategyVisibilityFlag: Int = View.INVISIBLE) : HidingStrategy()
    object Hide : HidingStrategy()
}
