/*
 * Drives one box of a PIN entry. After each edit it keeps only the last typed character. It then
 * moves focus to the right, or at index 4 hides the keyboard for every child of the picker and
 * clears focus.
 */
package app.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import no.tv2.android.lib.authui.util.PhonePinPicker
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard

class PhonePinWatcher(private val editText: EditText, private val index: Int,
                      private val picker: PhonePinPicker) : TextWatcher {
  override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
  override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit

  override fun afterTextChanged(editable: Editable?) {
    // If a box holds "3" and "7" is typed, the text "37" becomes "7", with the cursor placed after
    // it.
    if (editable != null && editable.length > 1) {
      editText.setText(editable.last().toString())
      editText.setSelection(1)
    }

    if (index == 4) {
      picker.let { picker ->
        picker.children.forEach {
          hideKeyboard(it)
        }
      }

      editText.clearFocus()
    } else {
      editText.focusSearch(View.FOCUS_RIGHT)?.requestFocus()
    }
  }
}
