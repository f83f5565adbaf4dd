/*
 * Reads a JalleNiaWinners object in passes over the same buffered JSON object. The outer adapter
 * takes __typename, rewinds and hands the object to PhotoWinnerFragmentAdapter. That adapter
 * checks __typename again and rewinds again, then lets PageInfoFragmentAdapter read the fields. On
 * write, __typename comes first and the fragment's fields follow without a key of their own.
 */
package app.forecast2

import app.db.migrations.JalleNiaWinnersQuery.JalleNiaWinners
import app.weather.PageInfoFragmentAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps one JalleNiaWinners value as __typename plus a fragment holder that is read over
 * the same object.
 */
object PhotoWinnerAdapter : Adapter<JalleNiaWinners> {

    /**
     * Only __typename is listed, so selectName passes over every other field and the loop runs
     * through the whole object.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: JalleNiaWinners
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No writer.name is emitted for fragments, so the fragment's fields go into the object
        // that already holds __typename.
        PhotoWinnerFragmentAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            JalleNiaWinners {
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // check throws IllegalStateException with this message when the object had no __typename,
        // before any rewind happens.
        check(_typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object again
        reader.rewind()
        val __typename = _typename
        val _fragments = PhotoWinnerFragmentAdapter.fromJson(reader, customScalarAdapters)
        return JalleNiaWinners(
            __typename = __typename,
            fragments = _fragments,
        )
    }

    object PhotoWinnerFragmentAdapter : Adapter<JalleNiaWinners.Fragments> {

        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: JalleNiaWinners.Fragments
        ) {
            // This writes only the fragment's fields. __typename is written by the outer toJson,
            // so calling this adapter alone omits it.
            PageInfoFragmentAdapter.toJson(writer, customScalarAdapters, value.pageInfoFragment)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                JalleNiaWinners.Fragments {
            var _typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(_typename != null) { "__typename was not found" }
            // This second rewind is needed because the loop above consumed the object again.
            // Without it, PageInfoFragmentAdapter would start at the end and find no fields.
            reader.rewind()
            val _pageInfoFragment = PageInfoFragmentAdapter.fromJson(reader, customScalarAdapters)
            return JalleNiaWinners.Fragments(
                pageInfoFragment = _pageInfoFragment,
            )
        }
    }
}
