package app.model

import app.weather.model.Symbol
import java.time.OffsetDateTime

/**
 * symbol and time are required; every other reading, nowcasting included, is nullable.
 */
data class CurrentForecast(
    val gust: Double?,
    val nowcasting: String?,
    val precipitation: Double?,
    val precipitationProbability: Double?,
    val symbol: Symbol,
    val temperature: Double?,
    val temperatureFeelsLike: Double?,
    val time: OffsetDateTime,
    val windDirection: Int?,
    val windSpeed: Double?,
) {
    /** When these conditions were given, as the details screen's last-update line reads it. */
    val lastUpdate get() = time
}
