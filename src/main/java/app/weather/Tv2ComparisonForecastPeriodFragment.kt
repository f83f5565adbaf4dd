/*
 * Immutable value for one comparison period; times and symbol are required, while the four
 * measurements may be null.
 */
package app.weather

import app.weather.model.Symbol
import java.time.OffsetDateTime
import com.apollographql.apollo3.api.Fragment

data class Tv2ComparisonForecastPeriodFragment(
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
    val temperature: Double?,
    val precipitation: Double?,
    val windDirection: Int?,
    val windSpeed: Double?,
    val symbol: Symbol,
) : Fragment.Data
