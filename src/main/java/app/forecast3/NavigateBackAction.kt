/*
 * A function object that, when invoked, calls o on the held NavController.
 */
package app.forecast3

import androidx.navigation.NavController

class NavigateBackAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.o()
    }
}
