/*
 * Shows or hides view groups, with direct children that are containers following along.
 * animateTransition picks the path from the HidingStrategy, and animateChildrenVisibility passes
 * visible and duration down one level.
 */
package visibility

import android.view.View
import android.view.ViewGroup
import app.player.visibility2.HidingStrategy
import androidx.transition.TransitionManager

interface VisibilityContainer {

  val notifyChildrenVisibilityChange: Boolean
    get() = true

  fun animateVisibility(visible: Boolean, duration: Long)

  // The group itself is shown or hidden by its caller; its children that are containers follow.
  fun animateViewGroupVisibility(receiver: ViewGroup, visible: Boolean, duration: Long) =
    animateChildrenVisibility(receiver, visible, duration)

  /**
   * Immediate leaves the receiver's own visibility to the caller. Static sets it at once and gives
   * children zero duration. Animated writes a positive duration into the shared animation: with
   * duration 0 and an animation of 300, children get 300.
   */
  fun animateTransition(receiver: ViewGroup, thisContainer: VisibilityContainer, visibilityTransition: HidingStrategy, visible: Boolean, duration: Long) {
    when (visibilityTransition) {
      HidingStrategy.Immediate -> thisContainer.animateViewGroupVisibility(receiver, visible, duration)
      is HidingStrategy.Static -> {
        receiver.visibility = if (visible) View.VISIBLE else visibilityTransition.visibilityFlag
        thisContainer.animateViewGroupVisibility(receiver, visible, 0)
      }
      is HidingStrategy.Animated -> {
        if (duration > 0) visibilityTransition.animation.duration = duration
        thisContainer.animateViewGroupVisibility(receiver, visible, visibilityTransition.animation.duration)
        // The transition is started before visibility changes, so TransitionManager sees the
        // change and animates it instead of applying it instantly.
        TransitionManager.beginDelayedTransition(receiver, visibilityTransition.animation)
        receiver.visibility = if (visible) View.VISIBLE else visibilityTransition.visibilityFlag
      }
    }
  }

  fun animateChildrenVisibility(parent: ViewGroup,
                                visible: Boolean,
                                duration: Long) {

    // Setting the flag to false stops all propagation, because children are reached only through
    // this loop.
    if (notifyChildrenVisibilityChange) {
      for (prop in 0 until parent.childCount) {
        // Only direct children that implement the interface are told; deeper descendants depend on
        // those children passing it on.
        if (parent.getChildAt(prop) is VisibilityContainer) {
          (parent.getChildAt(prop) as? VisibilityContainer)
              ?.animateVisibility(visible, duration)
        }
      }
    }
  }
}
