package view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import player.session.PlayerUISession

/**
 * T is the View subtype that createView returns; the views set may hold wrappers of any View type.
 */
interface ViewWrapper<T: View> {
  /**
   * ViewLabel is a wrapper for a single placeable label of text
   */
  interface ViewLabel {
    val text: String
  }

  /**
   * The type of the view. This is where you can give a special identifier integer that signals
   * the compositor about view specific data and logic.
   */
  val type: Int

  /**
   * The label of the view.
   */
  fun getLabel(): ViewLabel

  /**
   * The id for the view. The compositor uses it to identify key views that it might need to
   * refer back to.
   */
  val id: Int

  /**
   * A property rather than a getter, so implementations must keep a settable value.
   */
  var layoutParams: ViewGroup.LayoutParams

  /**
   * The method for which the views are constructed by the compositor.
   *
   * @param context the context of the view. This can be used to construct a view from the context
   * @param views all of the wrapped views that are loaded in the compositor. This is a great way
   * to interact dynamically with the views available as you construct a new view.
   * @param uiSession the player UI session the view is created for
   */
  fun createView(context: Context, views: Set<ViewWrapper<out View>>, uiSession: PlayerUISession): T
  /**
   * Returns the same ViewLabel type as getLabel, with text as a plain String.
   */
  val tooltip: ViewLabel
}

// Kotlin callers read the label as a property.
val ViewWrapper<*>.label: ViewWrapper.ViewLabel get() = getLabel()
