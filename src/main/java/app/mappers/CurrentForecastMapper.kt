/*
 * Builds the app's CurrentForecast model from the weather query's current-conditions fragment.
 */
package app.mappers

import app.model.CurrentForecast
import app.weather.CurrentForecastFragment

/** Copies every field of the current conditions unchanged. */
class CurrentForecastMapper {
    fun map(current: CurrentForecastFragment): CurrentForecast = with(current) {
        // The arguments are positional, so their order must follow CurrentForecast's constructor.
        CurrentForecast(gust, nowcasting, precipitation, precipitationProbability, symbol, temperature,
            temperatureFeelsLike, time, windDirection, windSpeed)
    }
}
