/*
 * Navigation callback that moves from the frontpage to location search; with a null controller,
 * invoking it does nothing.
 */
package app.forecast3

import androidx.navigation.NavController
import dk.tallazo.android.stormgeo.R

class OpenLocationSearchAction2(
    private val navController: NavController?,
) : () -> Unit {
    override fun invoke() {
        navController?.navigate(
            R.id.action_frontpageFragment_to_locationSearchFragment,
        )
    }
}
