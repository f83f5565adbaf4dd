/*
 * Describes, for Apollo Kotlin, the fields read on a competition object: prize, sponsor, theme,
 * two winners and a deadline, each with its GraphQL type and nullability. Each object-typed field
 * nests a list that selects __typename and then applies a fragment whose type condition must match
 * that typename. The leaf entries come from PrizeSelections, SponsorSelections, ThemeSelections or
 * ImageAuthorSelections. The nested lists sit above fields because an object's properties
 * initialize top to bottom, and fields reads them while it is built.
 */
package app.selections

import app.scalars.DateTime
import app.weather.model.Prize
import app.weather.model.Sponsor
import app.weather.model.Theme
import app.weather.model.Winner
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

object CompetitionSelections {
  @JvmField
  val prizeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("Prize", listOf("Prize")).selections(PrizeSelections.fields).build()
  )

  @JvmField
  val sponsorSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("Sponsor", listOf("Sponsor")).selections(SponsorSelections.fields).build()
  )

  @JvmField
  val themeSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("Theme", listOf("Theme")).selections(ThemeSelections.fields).build()
  )

  /**
   * Both winner lists apply ImageAuthorSelections.fields, so any change there alters the winner
   * and the previous competition's winner alike.
   */
  @JvmField
  val winnerSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("Winner", listOf("Winner")).selections(ImageAuthorSelections.fields).build()
  )

  /**
   * Holds the same entries as winnerSelections, but as a separate list object.
   */
  @JvmField
  val winnerPreviousCompetitionSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("Winner", listOf("Winner")).selections(ImageAuthorSelections.fields).build()
  )

  /**
   * Only winner and winnerPreviousCompetition pass their descriptor without the notNull() wrapping the
   * other entries use.
   */
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("prize", Prize.descriptor.notNull()).selections(prizeSelections).build(),
      CompiledField.Builder("sponsor", Sponsor.descriptor.notNull()).selections(sponsorSelections).build(),
      CompiledField.Builder("theme", Theme.descriptor.notNull()).selections(themeSelections).build(),
      CompiledField.Builder("winner", Winner.descriptor).selections(winnerSelections).build(),
      CompiledField.Builder("winnerPreviousCompetition", Winner.descriptor).selections(winnerPreviousCompetitionSelections).build(),
      CompiledField.Builder("deadline", DateTime.descriptor.notNull()).build()
  )
}
