/*
 * Builds the compiled selection tree for the jalleNiaWinners query, a page of winners whose fields
 * come from WinnerPageSelections.rootFields via a PageInfoWinner fragment.
 */
package api.query

import app.selections.WinnerPageSelections
import app.weather.model.PageInfoWinner
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object JalleNiaWinnersQuery {

    /**
     * __typename precedes the fragment so the fragment can be matched against the returned type.
     */
    private val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder(
            "PageInfoWinner",
            listOf("PageInfoWinner")
        ).selections(WinnerPageSelections.rootFields).build()
    )

    /**
     * language reads the lang variable while limit and page read variables of their own names; the
     * result is declared non-null PageInfoWinner, unlike the nullable jalleNiaByDate root.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "jalleNiaWinners",
            PageInfoWinner.descriptor.notNull()
        ).arguments(
            listOf(
                CompiledArgument("language", CompiledVariable("lang")),
                CompiledArgument("limit", CompiledVariable("limit")),
                CompiledArgument("page", CompiledVariable("page"))
            )
        ).selections(selections).build()
    )
}
