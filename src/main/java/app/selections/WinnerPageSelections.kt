package app.selections

import app.weather.model.Winner
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Paged result where page, totalItems and totalPages sit beside "result". Its Winner items reuse
 * ImageAuthorSelections.fields.
 */
object WinnerPageSelections {
    val winnerSelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("Winner", listOf("Winner"), emptyList(), ImageAuthorSelections.fields),
    )

    /**
     * Must follow winnerSelections, which it reads during initialization.
     */
    val rootFields: List<s_2> = listOf(
        m_2("page", o_2.b(o_2.b), null, emptyList(), emptyList(), emptyList()),
        m_2("result", o_2.b(o_2.a(o_2.b(Winner.descriptor))), null, emptyList(), emptyList(), winnerSelections),
        m_2("totalItems", o_2.b(o_2.b), null, emptyList(), emptyList(), emptyList()),
        m_2("totalPages", o_2.b(o_2.b), null, emptyList(), emptyList(), emptyList()),
    )
}
