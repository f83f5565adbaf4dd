/*
 * Wraps the parent FragmentManager's result API so callers pass a FragmentResultKey instead of a
 * raw string; the listener is bound to the fragment's lifecycle.
 */
package ui2

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.setFragmentResult(key: FragmentResultKey, result: Bundle) = this.parentFragmentManager
    .setFragmentResult(key.requestKey, result)

fun Fragment.setFragmentResultListener(key: FragmentResultKey, listener: (Bundle) -> Unit) = this.parentFragmentManager
    .setFragmentResultListener(key.requestKey, this) { _, bundle -> listener(bundle) }
