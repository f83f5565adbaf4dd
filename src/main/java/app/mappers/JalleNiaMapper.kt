package app.mappers

import app.model.JalleNia
import app.model.Prize
import app.model.Sponsor
import app.model.Theme
import app.weather.JalleNiaFragment

/**
 * Builds the app model of a photo competition from its query fragment.
 */
class JalleNiaMapper(
    private val winnerMapper: WinnerMapper
) {
    suspend fun map(it: JalleNiaFragment): JalleNia {
        // Missing prize and sponsor image URLs and a missing sponsor description become empty
        // strings, never null. winner is read from winner and previousWinner from
        // winnerPreviousCompetition; each is null when its fragment chain is absent.
        return JalleNia(
            prize = Prize(
                description = it.prize.fragments.prizeFragment.description,
                imageURL = it.prize.fragments.prizeFragment.imageURL ?: ""
            ),
            sponsor = Sponsor(
                name = it.sponsor.fragments.sponsorFragment.name,
                description = it.sponsor.fragments.sponsorFragment.description ?: "",
                imageURL = it.sponsor.fragments.sponsorFragment.imageURL ?: ""
            ),
            theme = Theme(
                description = it.theme.fragments.themeFragment.description
            ),
            winner = it.winner?.fragments?.winnerFragment?.let { winner ->
                winnerMapper.map(
                    winner
                )
            },
            previousWinner = it.winnerPreviousCompetition?.fragments?.winnerFragment?.let { winner ->
                winnerMapper.map(
                    winner
                )
            },
            deadline = it.deadline
        )
    }
}
