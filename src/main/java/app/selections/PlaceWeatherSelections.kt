/*
 * Describes a place together with its current weather. Both place and current are nullable object
 * fields. Each nests a list that selects __typename plus a fragment whose type condition must
 * match it, and draws its leaf entries from PlaceSelections or CurrentForecastSelections.
 */
package app.selections

import app.weather.model.CurrentForecast
import app.weather.model.Place
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object PlaceWeatherSelections {
  /**
   * Declared above fields, which reads this list and currentForecastSelections while the object
   * initializes.
   */
  @JvmField
  val placeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("Place", listOf("Place")).selections(PlaceSelections.fields).build()
  )

  @JvmField
  val currentForecastSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("CurrentForecast", listOf("CurrentForecast")).selections(CurrentForecastSelections.fields).build()
  )

  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("place", Place.descriptor).selections(placeSelections).build(),
      CompiledField.Builder("current", CurrentForecast.descriptor).selections(currentForecastSelections).build()
  )
}
