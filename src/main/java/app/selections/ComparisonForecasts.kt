/*
 * Builds Apollo compiled selections for a response carrying two forecast lists, tv2Forecast and
 * yrForecast, both typed as non-null lists of non-null ComparisonDay objects. fields refers to the
 * two nested sets declared above it. They must stay declared first, because object properties
 * initialise top to bottom and a forward reference would be read as null.
 */
package app.selections

import app.weather.model.ComparisonDay
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object ComparisonForecasts {
  /**
   * Both nested sets select __typename next to a ComparisonDay fragment, and only the fragment's
   * field source differs between tv2 and yr.
   */
  val tv2Selections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
    CompiledFragment.Builder("ComparisonDay", listOf("ComparisonDay")).selections(ForecastQuerySelections.fields).build()
  )

  val yrSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
    CompiledFragment.Builder("ComparisonDay", listOf("ComparisonDay")).selections(YrForecastSelections.fields).build()
  )

  val fields: List<CompiledSelection> = listOf(
    CompiledField.Builder("tv2Forecast", CompiledListType(ComparisonDay.descriptor.notNull()).notNull()).selections(tv2Selections).build(),
    CompiledField.Builder("yrForecast", CompiledListType(ComparisonDay.descriptor.notNull()).notNull()).selections(yrSelections).build()
  )
}
