/*
 * Converts a ComparisonFragment into a ForecastComparison, mapping each TV2 day and each Yr day
 * through its own day mapper while keeping input order.
 */
package app.mappers

import app.model.ForecastComparison
import app.weather.ComparisonFragment

class ComparisonMapper(
    private val tv2ComparisonDayMapper: ComparisonDayMapper,
    private val yrComparisonMapper: YrComparisonDayMapper
) {

    suspend fun map(input: ComparisonFragment) =
        ForecastComparison(
            input.tv2Forecast.map { tv2ComparisonDayMapper.map(it.fragments.tv2ComparisonDayFragment) },
            input.yrForecast.map { yrComparisonMapper.map(it.fragments.yRComparisonDayFragment) },
        )
}
