/*
 * Holds the decoded result of a GraphQL fragment: a prize, a sponsor, a theme, an optional winner,
 * an optional previous-competition winner and a deadline timestamp. Each nested object keeps its
 * __typename and wraps one nested fragment in a Fragments holder. Only winner and
 * winnerPreviousCompetition may be null.
 */
package app.weather

import java.time.OffsetDateTime
import com.apollographql.apollo3.api.Fragment

data class JalleNiaFragment(
  val prize: Prize,
  val sponsor: Sponsor,
  val theme: Theme,
  val winner: Winner?,
  val winnerPreviousCompetition: WinnerPreviousCompetition?,
  val deadline: OffsetDateTime
) : Fragment.Data {
  data class Prize(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val prizeFragment: PrizeFragment
    )
  }

  data class Sponsor(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val sponsorFragment: app.weather.SponsorFragment
    )
  }

  data class Theme(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val themeFragment: ThemeFragment
    )
  }

  data class Winner(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val winnerFragment: WinnerFragment
    )
  }

  /**
   * Holds the same WinnerFragment type as Winner, but as a class of its own.
   */
  data class WinnerPreviousCompetition(
    val __typename: String,
    val fragments: Fragments
  ) {
    data class Fragments(
      val winnerFragment: WinnerFragment
    )
  }
}
