package view

import android.content.Context
import android.view.View
import player.playback.events.PlayerController

/**
 * ScreenViewFactory
 *
 * This is an interface intended to give you access to your Context
 */
interface ScreenViewFactory {
  /**
   * createView
   *
   * This is where you implement your view
   *
   * @param context is the context you use to construct your view
   */
  fun createView(context: Context, playerController: PlayerController): View

  /**
   * getLauncher
   *
   * The way you want your screen to be launched. This allows you to self declare the way
   * that you want your screen to be opened up.
   */
  val launcher: ((Context, String, (() -> Unit)?) -> Unit)?

  /**
   * ActivityContextHolder
   *
   * This object allows you to hold to the activity and factory so that it can launch
   * the screen with the appropriate data
   *
   * @param activityContext The context of the activity so that it can launch the screen
   */
  class ActivityContextHolder(
    val activityContext: Context,
    val factory: ScreenViewFactory?,
  )
}
