/*
 * Toolbar navigation callback that calls navigateUp on the given controller.
 */
package app.ui

import androidx.navigation.NavHostController

class NavigateUpAction(
    val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
