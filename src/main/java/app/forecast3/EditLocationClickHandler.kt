/*
 * Navigates to the edit_location route when called with true; false does nothing.
 */
package app.forecast3

import androidx.navigation.NavController

class EditLocationClickHandler(
    private val navigator: NavController,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            navigator.navigate("edit_location")
        }
    }
}
