/*
 * Selects a place's non-null id and name strings, with no nested selections;
 * PlaceWeatherSelections applies them through its Place fragment.
 */
package app.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object PlaceSelections {
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("id", CompiledStringType.notNull()).build(),
      CompiledField.Builder("name", CompiledStringType.notNull()).build()
  )
}
