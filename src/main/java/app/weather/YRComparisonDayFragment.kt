/*
 * Holds one comparison day: its date and the steps of that day. Each step keeps its __typename and
 * a fragment that is null unless the type matched.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment
import java.time.LocalDate

data class YRComparisonDayFragment(
    val date: LocalDate,
    val weatherSteps: List<WeatherStep>,
) : Fragment.Data {
    data class WeatherStep(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val yRComparisonForecastPeriodFragment: YRComparisonForecastPeriodFragment?,
        )
    }
}
