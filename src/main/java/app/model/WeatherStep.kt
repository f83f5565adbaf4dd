/*
 * A time span from startTime to endTime, with optional precipitation, wind speed, wind direction
 * and temperature readings.
 */
package app.model

import java.time.OffsetDateTime

interface WeatherStep {
    val precipitation: Double?
    val windSpeed: Double?
    val temperature: Double?
    val windDirection: Int?
    val endTime: OffsetDateTime
    val startTime: OffsetDateTime
}
