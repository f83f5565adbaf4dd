/*
 * Holds one day of forecast data decoded from a GraphQL fragment: the date, an optional daily
 * summary, optional warnings, forecast steps at one-, three- and six-hour spacing, and the
 * required day steps. Each step class pairs the object's __typename with a nested Fragments holder
 * whose ForecastPeriodFragment carries the period values, so all four step lists are read the same
 * way. Nullable fields may be absent from the response, while date, weatherStepsDay, symbol, tide
 * and the warning name, description and type are always present.
 */
package app.weather

import app.weather.model.Color2
import app.weather.model.Symbol
import app.weather.model.TideType
import app.weather.model.WarningType
import com.apollographql.apollo3.api.Fragment
import java.time.LocalDate
import java.time.OffsetDateTime

data class DayFragment(
    val date: LocalDate,
    val dayForecast: DayForecast?,
    val warnings: List<Warning>?,
    val weatherOneHourSteps: List<WeatherOneHourStep>?,
    val weatherSixHourSteps: List<WeatherSixHourStep>?,
    val weatherThreeHourSteps: List<WeatherThreeHourStep>?,
    val weatherStepsDay: List<WeatherStepsDay>,
) : Fragment.Data {
    /**
     * Every measurement here is nullable, but symbol and the tide list are required, so a day
     * without tides has an empty list rather than null.
     */
    data class DayForecast(
        val humidity: Double?,
        val maxTemperature: Double?,
        val minTemperature: Double?,
        val precipitation: Double?,
        val sunDown: OffsetDateTime?,
        val sunUp: OffsetDateTime?,
        val symbol: Symbol,
        val tide: List<Tide>,
        val uvLevel: Double?,
        val visibilityMeters: Int?,
        val windDirection: Int?,
        val windSpeed: Double?,
        val gust: Double?,
    )

    data class Tide(
        val time: OffsetDateTime,
        val type: TideType,
    )

    /**
     * level and colorLevel are nullable independently, so one may be set while the other is null.
     */
    data class Warning(
        val colorLevel: Color2?,
        val level: Int?,
        val name: String,
        val description: String,
        val advice: String?,
        val consequence: String?,
        val type: WarningType,
        val url: String?,
    )

    data class WeatherOneHourStep(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val forecastPeriodFragment: ForecastPeriodFragment,
        )
    }

    data class WeatherSixHourStep(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val forecastPeriodFragment: ForecastPeriodFragment,
        )
    }

    data class WeatherThreeHourStep(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val forecastPeriodFragment: ForecastPeriodFragment,
        )
    }

    data class WeatherStepsDay(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val forecastPeriodFragment: ForecastPeriodFragment,
        )
    }
}
