/*
 * Describes a paged GraphQL query for JalleNia winners: limit and page pick the slice, and lang
 * picks the language. The reply carries the current page, the winners on it, and the total item
 * and page counts in PageInfoFragment. The adapter turns that reply into Data. Because the query
 * is a data class, two instances with the same limit, page and lang are equal, so each page is a
 * distinct query value.
 */
package app.db.migrations

import app.forecast2.JalleNiaWinnersAdapter
import api.query.JalleNiaWinnersQuery as JalleNiaWinnersQuerySelections
import app.weather.PageInfoFragment
import app.weather.model.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class JalleNiaWinnersQuery(val limit: Int, val page: Int, val lang:String): com.apollographql.apollo3.api.Query<JalleNiaWinnersQuery.Data> {
    override fun adapter(): Adapter<Data> {
        return JalleNiaWinnersAdapter.obj()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Both numbers are written as given, with no check here; for example, limit 20 and page 2
        // go out as "limit":20,"page":2.
        writer.name("limit")
        IntAdapter.toJson(writer, customScalarAdapters, limit)

        writer.name("page")
        IntAdapter.toJson(writer, customScalarAdapters, page)

        // lang feeds the server's language argument, as in JalleNiaByDateQuery.
        writer.name("lang")
        StringAdapter.toJson(writer, customScalarAdapters, lang)
    }


    override fun rootField(): CompiledField {
        return CompiledField.Builder(
            name = "data",
            type = Query.descriptor
        )
            .selections(selections = JalleNiaWinnersQuerySelections.rootFields)
            .build()
    }

    override fun id(): String {
        return "9cd4d7442c9803e0b6c08ad9cec38dcc93d27826624bf318fb6ad1c716422082"
    }

    /**
     * WinnerFragment and ImageExifFragment repeat the text in JalleNiaByDateQuery, so edit
     * both together.
     */
    override fun document(): String {
        return "query JalleNiaWinners(\$limit: Int!, \$page: Int!, \$lang: String!) { jalleNiaWinners(limit: \$limit, page: \$page, language: \$lang) { __typename ...PageInfoFragment } }  fragment ImageExifFragment on ImageExif { orientation }  fragment WinnerFragment on Winner { author date description theme title url urlLarge urlPreview urlThumb exif { __typename ...ImageExifFragment } }  fragment PageInfoFragment on PageInfoWinner { page result { __typename ...WinnerFragment } totalItems totalPages }"
    }

    override fun name(): String {
        return "JalleNiaWinners"
    }


    /**
     * Non-null, unlike the nullable result in JalleNiaByDateQuery.
     */
    data class Data(val jalleNiaWinners: JalleNiaWinners) : com.apollographql.apollo3.api.Query.Data



    /**
     * PageInfoFragment's result list nests one WinnerFragment for each winner on the page.
     */
    data class JalleNiaWinners(val __typename: String,val fragments: Fragments) {

        data class Fragments(val pageInfoFragment: PageInfoFragment)
    }
}
