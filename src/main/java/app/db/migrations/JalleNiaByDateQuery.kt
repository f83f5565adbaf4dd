/*
 * Describes the GraphQL query that loads the JalleNia entry for one competition date in one
 * language: prize, sponsor, theme, current and previous winners, and deadline. Apollo writes date
 * and lang through serializeVariables, sends the document, and the adapter parses the reply into
 * Data. Data's jalleNiaByDate is nullable, so callers must handle a date with no entry. A field
 * missing from the document can't reach JalleNiaFragment, so document(), the compiled selections
 * and the adapter change together.
 */
package app.db.migrations

import app.forecast2.JalleNiaQueryAdapter
import api.query.JalleNiaByDateQuery as JalleNiaByDateQuerySelections
import app.weather.JalleNiaFragment
import app.weather.model.Date2
import app.weather.model.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.time.LocalDate

data class JalleNiaByDateQuery(val date: LocalDate, val lang:String): com.apollographql.apollo3.api.Query<JalleNiaByDateQuery.Data> {
    override fun adapter(): Adapter<Data> {
        return JalleNiaQueryAdapter.obj()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The names date and lang match $date and $lang, which the document passes on as
        // competitionDate and language.
        writer.name("date")
        // Uses the same Date2 scalar adapter as the forecast query, so the LocalDate is written in
        // whatever format that registered adapter produces.
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer,  customScalarAdapters, date)
        writer.name("lang")
        StringAdapter.toJson(writer, customScalarAdapters, lang)
    }



    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            name = "data",
            type = Query.descriptor
        )
            .selections(selections = JalleNiaByDateQuerySelections.rootFields)
            .build()
    }

    /**
     * Fixed operation id that Apollo uses to identify this query.
     */
    override fun id(): String {
        return "4568c59ef96a68c8981093f6ae3328de9233f85dffb70b95c1c2f0c115017fb2"
    }

    /**
     * WinnerFragment is used for both winner and winnerPreviousCompetition. Its text is repeated
     * in JalleNiaWinnersQuery, so keep both copies in step if the winner fields should
     * match.
     */
    override fun document(): String {
        return "query JalleNiaByDate(\$date: Date!, \$lang: String!) { jalleNiaByDate(competitionDate: \$date, language: \$lang) { __typename ...JalleNiaFragment } }  fragment PrizeFragment on Prize { description imageURL }  fragment SponsorFragment on Sponsor { name description imageURL }  fragment ThemeFragment on Theme { description }  fragment ImageExifFragment on ImageExif { orientation }  fragment WinnerFragment on Winner { author date description theme title url urlLarge urlPreview urlThumb exif { __typename ...ImageExifFragment } }  fragment JalleNiaFragment on JalleNia { prize { __typename ...PrizeFragment } sponsor { __typename ...SponsorFragment } theme { __typename ...ThemeFragment } winner { __typename ...WinnerFragment } winnerPreviousCompetition { __typename ...WinnerFragment } deadline }"
    }

    override fun name(): String {
        return "JalleNiaByDate"
    }


    data class Data(val jalleNiaByDate: JalleNiaByDate?) : com.apollographql.apollo3.api.Query.Data


    /**
     * Fragments holds the single JalleNiaFragment parsed from the spread; __typename is the one
     * selected beside it.
     */
    data class JalleNiaByDate(val __typename: String,val fragments: Fragments) {

        data class Fragments(val jalleNiaFragment: JalleNiaFragment)
    }
}
