/*
 * Returns a destination composable that shows a light-themed intro with a header image, title,
 * subtitle and one button. Pressing the button dismisses the intro in the view model and then
 * navigates to the front page root.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import app.forecast3.LightThemeIntro
import dk.tallazo.android.stormgeo.R
import app.frontpage2.FrontPageAction

/**
 * The dismiss action is dispatched before navigating. launchSingleTop keeps front_page_root from
 * being pushed again when it is already on top of the back stack.
 */
fun MediaIntroDialogContent(fragment: FrontPageFragment,
                            navController: NavHostController): @Composable (NavBackStackEntry) -> Unit = {
    val painter = painterResource(dk.tallazo.android.stormgeo.feature_frontpage.R.drawable.ic_whats_new_header)

    LightThemeIntro(
        painter = painter,
        textTitle = stringResource(R.string.media_introduction_title),
        textSubtitle = stringResource(R.string.media_introduction_subtitle),
        textButtonCta = stringResource(R.string.vertical_table_design_feedback_result_dialog_button_title),
        onClick = {
            // on click dismiss the intro
            fragment.frontPageViewModel.dispatch(FrontPageAction.Dismiss)
            navController.navigate("front_page_root",
                                   NavOptions.Builder()
                                       .setLaunchSingleTop(true)
                                       .build())
        }
    )
}
