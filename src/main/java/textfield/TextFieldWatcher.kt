/*
 * Wires one EditText to a validator that takes the text and two flags. Text edits call it with
 * both flags false, losing focus calls it with the first flag true, and the IME Next action calls
 * it with the second flag true. attach builds the watcher and registers it as the field's text,
 * editor-action and focus listener. attachTo does the same for the EditText inside a
 * TextInputLayout, with no callbacks. Gaining focus runs onFocusGained if one is given.
 */
package textfield

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

class TextFieldWatcher(
    val editText: EditText,
    private val validator: (String, Boolean, Boolean) -> Boolean,
    private val onFocusGained: (() -> Unit)?,
    private val onEditorDone: (() -> Unit)?
) : TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    /** The profile editor's form: a fifth argument that it passes empty. */
    constructor(editText: EditText, validator: (String, Boolean, Boolean) -> Boolean, onFocusGained: (() -> Unit)?, onEditorDone: (() -> Unit)?, unused: Any?) :
        this(editText, validator, onFocusGained, onEditorDone)

    companion object Factory {
        /** The edit-user screen's name for the companion. */
        val factory: Factory get() = this

        fun attachTo(
            layout: TextInputLayout,
            validator: (String, Boolean, Boolean) -> Boolean
        ): TextFieldWatcher {
            // The !! throws if the layout holds no EditText.
            return attach(layout.editText!!, null, validator, null);
        }

        fun attach(
            text: EditText,
            onFocusGained: (() -> Unit)?,
            validator: (String, Boolean, Boolean) -> Boolean,
            onEditorDone: (() -> Unit)?
        ): TextFieldWatcher {
            val tfw = TextFieldWatcher(text, validator, onFocusGained, onEditorDone)

            // One instance fills all three listener roles; setting onFocusChangeListener replaces
            // any focus listener already on the field.
            text.addTextChangedListener(tfw)
            text.setOnEditorActionListener(tfw)
            text.onFocusChangeListener = tfw

            return tfw
        }
    }


    override fun afterTextChanged(s: Editable) {
        validator(s.toString(), false, false)

    }

    /**
     * Only IME_ACTION_NEXT is handled. If validation fails, it returns true to consume the action.
     * If validation passes, onEditorDone runs and consumes it; with no callback it returns false,
     * so the system's default Next handling applies.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            val result = validator(editText.text.toString(), false, true)
            if (result && this.onEditorDone != null) {
                onEditorDone.invoke()
                return true
            } else if (result) {
                return false
            }

            return true
        }

        return false
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            validator(editText.text.toString(), true, false)
        } else {
            if (this.onFocusGained != null) {
                this.onFocusGained.invoke()
            }
        }
    }
}
