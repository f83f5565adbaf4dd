package no.tv2.android.lib.commontoolkit.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import timber.log.Timber

/**
 * Utility functions for managing the soft keyboard in Android activities.
 */

/**
 * Hides the soft keyboard if it is currently visible.
 * This function safely handles potential exceptions when accessing the current focus view.
 * If there is no focused view, this function does nothing.
 */
fun Activity.hideSoftKeyboard() {
    try {
        // Does nothing when no view has focus or the input method service is unavailable.
        withBoth(
            currentFocus?.windowToken,
            getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager,
        ) { token, imm ->
            imm.hideSoftInputFromWindow(token, 0)
        }
    } catch (e: Exception) {
        // Failures are logged and never rethrown.
        Timber.e(e, "Failed to hide soft keyboard")
    }
}

fun View.hideKeyboard() {
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * A null result means a missing argument or a block that returned null; callers cannot tell these
 * apart.
 */
fun <T1, T2, R> withBoth(
    value1: T1?,
    value2: T2?,
    block: (T1, T2) -> R,
): R? =
    if (value1 != null && value2 != null) {
        block(value1, value2)
    } else {
        null
    }

fun Activity.showSoftKeyboard(focusedView: View) {
    try {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            it.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
        }
    } catch (e: Exception) {
        Timber.e(e, "Failed to show soft keyboard with focusedView: $focusedView")
    }
}
