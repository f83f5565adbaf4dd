/*
 * Toolbar back callback that clears a held winner selection if there is one, and navigates up only
 * when the selection is empty.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.model.Winner

class ToolbarBackAction(
    val selection: MutableState<Winner?>,
    val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if (selection.value == null) {
            navController.navigateUp()
        } else {
            // Returning without navigating means a second press is needed to leave the screen.
            selection.value = null
        }
    }
}
