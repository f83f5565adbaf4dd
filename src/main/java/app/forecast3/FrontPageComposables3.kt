/*
 * Holds the front-page button content as reassignable composable lambdas. scaffoldContent draws
 * bottomBarContent inside a Surface, and bottomBarContent draws FrontPageButton.
 */
package app.forecast3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import dk.tallazo.android.stormgeo.R
import app.ui.theme.ButtonContentColor
import app.ui.theme.Dimens
import app.ui.theme.SearchIcons

/**
 * Every property is a var, so assigning a new lambda before composition changes what is drawn.
 */
object FrontPageButtonComposables {
    /** Icon and label of the time-for-time button. */
    var buttonContent: @Composable RowScope.() -> Unit = {
        val contentColor = ButtonContentColor
        Icon(SearchIcons.timeForTime, null, Modifier.padding(end = Dimens.Spacing.small), contentColor)
        Text(
            stringResource(R.string.front_page_time_for_time_button),
            Modifier.padding(Dimens.Buttons.padding),
            contentColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )
    }

    /**
     * The bottom bar draws FrontPageButton, whose content is buttonContent, with a click that does
     * nothing.
     */
    var bottomBarContent: @Composable () -> Unit = {
        FrontPageButton(onClick = {})
    }

    /**
     * bottomBarContent is read each time this lambda runs, so a replacement assigned earlier is
     * picked up.
     */
    var scaffoldContent: @Composable () -> Unit = {
        Surface(content = bottomBarContent)
    }
}
