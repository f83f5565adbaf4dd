package app.tabs

import androidx.compose.runtime.MutableState

/**
 * Action that removes the text in the location TextField when the "clear"
 * icon is clicked or tapped.
 */
class ClearLocationTextAction(proxy: MutableState<String>) : () -> Unit {

    private val state = proxy

    override fun invoke() {
        state.value = ""
    }
}
