/*
 * Builds the compiled selection tree for the jalleNiaByDate query, whose JalleNia result carries
 * the fields of CompetitionSelections.fields inside a JalleNia fragment.
 */
package api.query

import app.selections.CompetitionSelections
import app.weather.model.JalleNia
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object JalleNiaByDateQuery {

    /**
     * __typename comes first; the competition fields apply only when the returned type is
     * JalleNia.
     */
    private val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder(
            "JalleNia",
            listOf("JalleNia")
        ).selections(CompetitionSelections.fields).build()
    )

    /**
     * Argument and variable names differ: competitionDate reads the date variable and language
     * reads lang, so callers must supply date and lang. The root type is not wrapped in notNull,
     * so the field may be null.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "jalleNiaByDate",
            JalleNia.descriptor
        ).arguments(
            listOf(
                CompiledArgument("competitionDate", CompiledVariable("date")),
                CompiledArgument("language", CompiledVariable("lang"))
            )
        ).selections(selections).build()
    )
}
