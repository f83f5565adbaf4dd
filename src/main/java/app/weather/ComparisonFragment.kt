/*
 * Holds the data of a comparison fragment: two lists of forecast entries. Each entry keeps its
 * __typename and a Fragments wrapper around the per-day fragment it was matched to.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class ComparisonFragment(
    val tv2Forecast: List<Tv2Forecast>,
    val yrForecast: List<YrForecast>
) : Fragment.Data {
    data class Tv2Forecast(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val tv2ComparisonDayFragment: Tv2ComparisonDayFragment,
        )
    }

    data class YrForecast(
        val __typename: String,
        val fragments: Fragments,
    ) {
        data class Fragments(
            val yRComparisonDayFragment: YRComparisonDayFragment,
        )
    }
}
