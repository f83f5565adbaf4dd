/*
 * After each edit, shows errorMessage while the text is blank and clears it otherwise, then
 * reports whether the text is blank. release detaches the watcher from the layout's edit text.
 */
package app.widgets

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class ErrorTextWatcher(
  private val layout: TextInputLayout,
  private val errorMessage: String? = null,
  private val onChanged: (Boolean) -> Unit = NoOpBooleanCallback
) : TextWatcher, Releasable {
  override fun beforeTextChanged(text: CharSequence, start: Int, before: Int, count: Int) = Unit
  override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) = Unit

  override fun afterTextChanged(editable: Editable) {
    if (errorMessage != null) {
      layout.setError(if (editable.isBlank()) errorMessage else null)
    }
    // Passes true when the text is blank; with a null errorMessage the layout's error is left
    // untouched.
    onChanged(editable.isBlank())
  }

  override fun release() {
    layout.editText?.removeTextChangedListener(this)
  }
}
