package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import dk.tallazo.android.stormgeo.R

/** The app's icons that the forecast composables draw. */
object AppIcons {
    @Composable
    fun windArrow() = painterResource(R.drawable.ic_wind_direction)
}
