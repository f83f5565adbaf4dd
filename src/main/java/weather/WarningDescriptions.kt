/*
 * Maps a WarningType to its localized accessibility description through stringResource, so it can
 * only be called during composition. Each named type has its own string resource. The else branch
 * sends every other value to the generic warning string, so constants added to the enum later
 * still compile and are read out as a plain warning rather than failing.
 */
package weather

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R
import app.weather.model.WarningType

@Composable
fun warningDescription(warningType: WarningType) =
        stringResource(
                when (warningType) {
                    WarningType.PRECIPITATION -> R.string.acc_precipitation_warning
                    WarningType.AIR_POLUTION -> R.string.acc_air_polution_warning
                    WarningType.AVALANCHE -> R.string.acc_avalanche_warning
                    WarningType.LANDSLIDE -> R.string.acc_landslide_warning
                    WarningType.FLOOD -> R.string.acc_flood_warning
                    WarningType.TEMPERATURE_HIGH -> R.string.acc_temperature_high_warning
                    WarningType.TEMPERATURE_LOW -> R.string.acc_temperature_low_warning
                    WarningType.WIND -> R.string.acc_wind_warning
                    WarningType.THUNDER -> R.string.acc_thunder_warning
                    WarningType.POLLEN -> R.string.acc_pollen_warning
                    WarningType.FOREST_FIRE -> R.string.acc_forest_fire_warning
                    else -> R.string.acc_warning
                }
        )
