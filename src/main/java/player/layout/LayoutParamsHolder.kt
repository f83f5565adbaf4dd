/*
 * Holds shared layout params for wrap-content and match-parent sizing; each is one instance, and
 * WRAP_CONTENT returns that same wrapContent object.
 */
package player.layout

import android.view.ViewGroup

object LayoutParamsHolder {
    // ViewComponent names the shared wrap-content params so.
    val WRAP_CONTENT get() = wrapContent

    val wrapContent = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )

    val matchParent = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
    )
}
