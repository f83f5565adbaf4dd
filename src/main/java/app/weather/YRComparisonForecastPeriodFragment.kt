/*
 * Holds one forecast period with required start and end times and optional weather values.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment
import java.time.OffsetDateTime

data class YRComparisonForecastPeriodFragment(
 val startTime: OffsetDateTime,
 val endTime: OffsetDateTime,
 val temperature: Double?,
 val precipitation: Double?,
 val windDirection: Int?,
 val windSpeed: Double?,
 val symbolCode: String?
): Fragment.Data
