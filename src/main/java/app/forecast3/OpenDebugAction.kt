/*
 * Navigation callback that moves from the frontpage to the debug screen; with a null controller,
 * invoking it does nothing.
 */
package app.forecast3

import androidx.navigation.NavController
import dk.tallazo.android.stormgeo.R

class OpenDebugAction(
    private val navController: NavController?
) : () -> Unit {

    override fun invoke() {
            navController?.navigate(
                R.id.action_frontpageFragment_to_debugFragment
            )
        }

}
