/*
 * Wraps a Boolean callback so that each call first clears the layout's error and then forwards the
 * value unchanged.
 */
package app.widgets

import com.google.android.material.textfield.TextInputLayout

class ErrorClearingListener(private val layout: TextInputLayout,
                            private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
  override fun invoke(valid: Boolean) {
    layout.setError(null)
    callback(valid)
  }
}
