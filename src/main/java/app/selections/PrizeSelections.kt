/*
 * Selects a prize's required description and optional imageURL, both strings;
 * CompetitionSelections applies these through its Prize fragment.
 */
package app.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object PrizeSelections {
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("description", CompiledStringType.notNull()).build(),
      CompiledField.Builder("imageURL", CompiledStringType).build()
  )
}
