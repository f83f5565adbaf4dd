/*
 * Declares the flat Apollo selection set for a single forecast point, covering wind,
 * precipitation, temperature, symbol and time. None of these fields has a sub-selection, so the
 * list depends on no other selection object.
 */
package app.selections

import app.scalars.DateTime
import app.weather.model.Symbol
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object ForecastFields {
  val fields: List<CompiledSelection> = listOf(
    CompiledField.Builder("gust", CompiledFloatType.notNull()).build(),
    CompiledField.Builder("nowcasting", CompiledStringType).build(),
    CompiledField.Builder("precipitation", CompiledFloatType.notNull()).build(),
    CompiledField.Builder("precipitationProbability", CompiledFloatType).build(),
    CompiledField.Builder("symbol", Symbol.descriptor.notNull()).build(),
    CompiledField.Builder("temperature", CompiledFloatType.notNull()).build(),
    CompiledField.Builder("temperatureFeelsLike", CompiledFloatType.notNull()).build(),
    CompiledField.Builder("time", DateTime.descriptor.notNull()).build(),
    CompiledField.Builder("windDirection", CompiledIntType.notNull()).build(),
    CompiledField.Builder("windSpeed", CompiledFloatType.notNull()).build()
  )
}
