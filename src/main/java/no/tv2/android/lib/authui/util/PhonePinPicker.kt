/*
 * Builds a horizontal row of four inflated digit fields that together read as a PIN. Each field
 * gets a numbered hint and a PhonePinWatcher given its position and this picker. The last field
 * uses a Done IME action and the others use Next. pin joins the children's texts in order, and the
 * listener setters attach either to the last field or to every field.
 */
package no.tv2.android.lib.authui.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import dk.tallazo.android.stormgeo.R
import androidx.core.view.children
import app.widgets.PhonePinWatcher

class PhonePinPicker(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    init {
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        orientation = HORIZONTAL
        for (i in 1..4) {
            LayoutInflater.from(context).inflate(R.layout.authui_pin_picker_number, this, true)
            // With attachToRoot set to true, inflate returns the parent, so the new field is read
            // back as the last child; the layout's root must be an EditText or the cast throws.
            val editText = (getChildAt(childCount - 1) as EditText)
            editText.hint = context.getString(R.string.pin_picker_number, i.toString())
            editText.addTextChangedListener(PhonePinWatcher(editText, i, this))
            // The no-extract flag also keeps the keyboard from opening its full-screen editor in
            // landscape.
            editText.imeOptions = (if (i == 4) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT) or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        }
    }

    /**
     * Example: fields holding 1, 2, empty and 4 give "124", so the result can be shorter than four
     * digits.
     */
    val pin: String
        get() {
            var pin = ""
            // child views of this picker
            for (imageView in children) {
                pin += (imageView as EditText).text
            }
            return pin
        }

    /** The digits typed so far (PinSelectFragment's name for pin). */
    val text: String
        get() = pin

    /**
     * Only the last field gets this listener, matching the Done action set on it.
     */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        (getChildAt(childCount - 1) as EditText).setOnEditorActionListener(listener)
    }

    fun setOnFocusListener(listener: View.OnFocusChangeListener) {
        // child views of this picker
        for (imageView in children) {
            (imageView as View).onFocusChangeListener = listener
        }
    }
}
