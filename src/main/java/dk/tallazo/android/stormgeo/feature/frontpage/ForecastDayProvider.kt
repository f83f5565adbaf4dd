/*
 * Creates a new Int state holder whose start value is TomorrowDateCheck applied to the fragment's
 * notification type and forecast date. It starts at 0 when withBoth yields null.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import no.tv2.android.lib.commontoolkit.extensions.withBoth

class ForecastDayProvider(private val fragment: FrontPageFragment) : Function0<MutableState<Int>> {
    override fun invoke(): MutableState<Int> = mutableStateOf(with(fragment.navArgs) {
        withBoth(
            notificationType,
            forecastDate,
            TomorrowDateCheck
        )
    } ?: 0)

}
