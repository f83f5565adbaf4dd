/*
 * Groups a prize, sponsor and theme with optional current and previous winners and a deadline.
 */
package app.model

import java.time.OffsetDateTime

data class JalleNia(
    val prize: Prize,
    val sponsor: Sponsor,
    val theme: Theme,
    val winner: Winner?,
    val previousWinner: Winner?,
    val deadline: OffsetDateTime?,
)
