package app.forecast3

import androidx.navigation.NavController
import app.frontpage2.FrontPageAction
import app.model.Location

/**
 * The rename sheet's answer: a confirmed name saves the location under it (as a favourite, or
 * renames the favourite it already is); either answer closes the sheet.
 */
class SaveLocationNameAction(
    private val actioner: (FrontPageAction) -> Unit,
    private val location: Location,
    private val navController: NavController,
) : (Boolean, String) -> Unit {
    override fun invoke(isConfirmed: Boolean, name: String) {
        if (isConfirmed) actioner(FrontPageAction.SaveToFavorite(location.copy(userName = name)))
        navController.popBackStack()
    }
}
