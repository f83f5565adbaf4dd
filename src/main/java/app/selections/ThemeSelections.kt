/*
 * Selects a single non-null description string for a theme, which CompetitionSelections applies
 * through its Theme fragment.
 */
package app.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object ThemeSelections {
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("description", CompiledStringType.notNull()).build()
  )
}
