/*
 * Reads and writes PageInfoFragment as a JSON object with page, result, totalItems and totalPages.
 * fromJson stores each field whenever its name comes up, in any order, and only builds the data
 * class after the object ends. toJson writes the four names in list order and hands each result
 * entry to PageResultAdapter.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PageInfoFragmentAdapter : Adapter<PageInfoFragment> {

    /**
     * An entry's position in this list is the index matched in fromJson, so reordering it means
     * reordering the when branches.
     */
    val RESPONSE_NAMES = listOf<String>("page", "result", "totalItems", "totalPages")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoFragment {
        var page: Int? = null
        var result: List<PageInfoFragment.Result>? = null
        var totalItems: Int? = null
        var totalPages: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> page = IntAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers each array element so PageResultAdapter can rewind and re-read
                // it; list() applies that adapter once per element.
                1 -> result = PageResultAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
                2 -> totalItems = IntAdapter.fromJson(reader, customScalarAdapters)
                3 -> totalPages = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Each !! throws NullPointerException if its field never appeared. For example,
        // {"page":1,"result":[]} with no totals fails here instead of producing defaults.
        val fragment = PageInfoFragment(page = page!!, result = result!!, totalItems = totalItems!!, totalPages = totalPages!!)
        return fragment
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoFragment) {
        val data = value
        writer.name("page")
        IntAdapter.toJson(writer, customScalarAdapters, data.page)
        writer.name("result")
        val resultAdapter = PageResultAdapter.obj(true)
        // The array is written by hand using the same buffered per-item adapter that list() uses
        // when reading; an empty result list writes [].
        writer.beginArray()
        for (item in data.result) {
            resultAdapter.toJson(writer, customScalarAdapters, item)
        }
        writer.endArray()
        writer.name("totalItems")
        IntAdapter.toJson(writer, customScalarAdapters, data.totalItems)
        writer.name("totalPages")
        IntAdapter.toJson(writer, customScalarAdapters, data.totalPages)
    }}
