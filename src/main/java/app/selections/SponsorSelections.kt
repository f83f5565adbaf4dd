package app.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

/**
 * Nested under the Sponsor type by CompetitionSelections. Only name is wrapped in notNull().
 */
object SponsorSelections {
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("name", CompiledStringType.notNull()).build(),
      CompiledField.Builder("description", CompiledStringType).build(),
      CompiledField.Builder("imageURL", CompiledStringType).build()
  )
}
