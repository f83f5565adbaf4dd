/*
 * Builds sample competition data for the demo. The lazy content property calls createCompetition
 * once per instance. createCompetition fills a JalleNia with fixed texts and two posts from
 * createPost. The posts differ only in the number passed in.
 */
package app.demo.otter

import app.model.Winner
import app.model.JalleNia
import app.model.Prize
import app.model.Sponsor
import app.model.Theme
import java.time.LocalDate
import java.time.OffsetDateTime

class OtterFixtures {

    /**
     * Built on first read and then reused, so every read on the same instance gives the same
     * object and the same deadline.
     */
    val content by lazy {
        createCompetition()
    }

    private fun createCompetition(): JalleNia {
        // The current winner is post 0 and the previous winner is post 1. The deadline is the
        // moment of first access.
        return JalleNia(
            prize = Prize("Vinneren får klær fra Nordkapp Strikk til en verdi av 5 000 kr", ""),
            sponsor = Sponsor("Big Otter", "Biggest in the world!", "https://today.tamu.edu/wp-content/uploads/2021/07/GettyImages-522615548-2048x1299.jpg"),
            theme = Theme("Otters"),
            winner = createPost(0),
            previousWinner = createPost(1),
            deadline = OffsetDateTime.now()
        )
    }

    fun createPost(nr: Int): Winner {
        // The number nr is added to the first and fifth strings, so nr = 1 gives values ending in
        // " - 1". The date is today.
        return Winner(
            "John Otter - $nr",
            LocalDate.now(),
            "World of otters!",
            "Otters in the wilderness",
            "Otters! - $nr",
            "https://upload.wikimedia.org/wikipedia/commons/0/02/Sea_Otter_%28Enhydra_lutris%29_%2825169790524%29_crop.jpg",
            null,
            "https://upload.wikimedia.org/wikipedia/commons/0/02/Sea_Otter_%28Enhydra_lutris%29_%2825169790524%29_crop.jpg",
            null,
            null
        )
    }
}
