/*
 * String callback that stores each value it receives in the wrapped MutableState.
 */
package app.feedback

import androidx.compose.runtime.MutableState

class TextStateSetter(private val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(p1: String) {
        textState.value = p1
    }
}
