/*
 * Callback that writes each string it receives into the held MutableState, replacing the previous
 * value.
 */
package zalletro

import androidx.compose.runtime.MutableState

class TextStateSetter(
    private val textState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        textState.value = p1
    }

}
