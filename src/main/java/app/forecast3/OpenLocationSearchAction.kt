/*
 * Navigates to location search and reports the event as handled; with no controller it only
 * returns true.
 */
package app.forecast3

import androidx.navigation.NavController
import dk.tallazo.android.stormgeo.R

class OpenLocationSearchAction(
    private val navController: NavController?
) {
    operator fun invoke(): Boolean {
        navController?.navigate(R.id.action_frontpageFragment_to_locationSearchFragment)
        return true
    }
}
