/*
 * Defines the Apollo selection for a place: identifying and descriptive strings plus an optional
 * position. The position field nests positionSelections, which in turn takes its coordinates from
 * CoordinateFields, so building this object reads CoordinateFields.fields.
 */
package app.selections

import app.weather.model.Position
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object PositionFields {
  /**
   * position itself is nullable in fields, but when it is present, its __typename and the
   * fragment's latitude and longitude are all required.
   */
  val positionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
    CompiledFragment.Builder("Position", listOf("Position")).selections(CoordinateFields.fields).build()
  )

  val fields: List<CompiledSelection> = listOf(
    CompiledField.Builder("area", CompiledStringType).build(),
    CompiledField.Builder("id", CompiledStringType.notNull()).build(),
    CompiledField.Builder("name", CompiledStringType.notNull()).build(),
    CompiledField.Builder("countryName", CompiledStringType).build(),
    CompiledField.Builder("description", CompiledStringType.notNull()).build(),
    CompiledField.Builder("position", Position.descriptor).selections(positionSelections).build()
  )
}
