/*
 * Lists latitude and longitude, both non-null floats, as an Apollo selection set that
 * PositionFields nests inside its Position fragment.
 */
package app.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

object CoordinateFields {
  val fields: List<CompiledSelection> = listOf(
    CompiledField.Builder("latitude", CompiledFloatType.notNull()).build(),
    CompiledField.Builder("longitude", CompiledFloatType.notNull()).build()
  )
}
