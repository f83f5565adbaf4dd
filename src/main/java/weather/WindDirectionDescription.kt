/*
 * Turns a wind bearing in whole degrees into a localized compass-point description for
 * accessibility, using eight sectors of about 45 degrees. North covers both sides of 0. The
 * receiver form on Int forwards to the same function.
 */
package weather

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R

/**
 * Neighbouring ranges share their end values, and when takes the first match, so a boundary goes
 * to the earlier sector: 22 reads as north and 67 as northeast.
 */
@Composable
fun windDirectionDescription(degrees: Int) =
        stringResource(
                when {
                    (0..22) .contains(degrees) || (338..359) .contains(degrees) -> R.string.acc_north
                    (22..67) .contains(degrees) -> R.string.acc_northeast
                    (67..112) .contains(degrees) -> R.string.acc_eastern
                    (112..157) .contains(degrees) -> R.string.acc_southeast
                    (157..202) .contains(degrees) -> R.string.acc_south
                    (202..247) .contains(degrees) -> R.string.acc_southwest
                    (247..292) .contains(degrees) -> R.string.acc_western
                    (292..338) .contains(degrees) -> R.string.acc_northwest
                    else -> R.string.acc_south
                }
        )

/** The receiver form, as the forecast rows call it. */
@Composable
@JvmName("windDirectionDescriptionOf")
fun Int.windDirectionDescription() = windDirectionDescription(this)
