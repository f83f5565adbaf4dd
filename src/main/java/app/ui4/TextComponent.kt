/*
 * Row container component labelled with the given text. The text only feeds the tooltip label, and
 * createViewGroup returns a plain ControlsRowView.
 */
package app.ui4

import android.content.Context
import android.widget.LinearLayout
import app.ui3.ViewGroupComponent
import app.ui3.ViewComponent
import player.ui.ControlsRowView

class TextComponent(text: String) : ViewGroupComponent<ControlsRowView, LinearLayout.LayoutParams>() {
    internal class TextReference(override val text: String) : ViewComponent.ViewLabel

    override val tooltip: ViewComponent.ViewLabel = TextReference(text)

    override fun createViewGroup(context: Context) = ControlsRowView(context, null)
}
