/*
 * Selects one page of winners: a non-null list of non-null Winner entries, filled from
 * ImageAuthorSelections through an inline fragment, plus three non-null Int paging counters.
 */
package app.selections

import app.weather.model.Winner
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object WinnerPageSelections {
    val winnerSelections: List<CompiledSelection> = listOf<CompiledSelection>(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder("Winner", listOf("Winner")).selections(ImageAuthorSelections.fields).build(),
    )

    /**
     * winnerSelections is declared first because this list reads it while the object initializes.
     * The paging counters have the same names as those in ImagePageSelections.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("page", CompiledIntType.notNull()).build(),
        CompiledField.Builder("result", Winner.descriptor.notNull().list().notNull()).selections(winnerSelections).build(),
        CompiledField.Builder("totalItems", CompiledIntType.notNull()).build(),
        CompiledField.Builder("totalPages", CompiledIntType.notNull()).build(),
    )
}
