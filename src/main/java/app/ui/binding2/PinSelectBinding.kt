/*
 * A view binding that only stores the PIN-selection views handed to its constructor. Nothing is
 * looked up here, and its FrameLayout is the root.
 */
package app.ui.binding2

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewbinding.ViewBinding
import no.tv2.android.lib.authui.util.PhonePinPicker

/**
 * Holds the views of layout authui_fragment_pin_select; PinSelectFragment looks them up and builds
 * it.
 */
class PinSelectBinding(
    val spinner: AppCompatSpinner,
    val ageTitle: TextView,
    val continueButton: Button,
    val inputForm: ScrollView,
    val layoutAge: LinearLayout,
    val layoutPinPicker: LinearLayout,
    val loadingMessage: TextView,
    val pinPicker: PhonePinPicker,
    val progressBar: ContentLoadingProgressBar,
    val readonlyContainer: LinearLayout,
    val settingsInfo: TextView,
    private val root: FrameLayout,
) : ViewBinding {
    /**
     * The root is private and is reached only through getRoot, as ViewBinding requires. Every
     * other view is a public read-only property.
     */
    override fun getRoot(): View = root
}
