/*
 * Converts one entry of PageInfoFragment's result array. fromJson first finds __typename, rewinds,
 * then passes the reader to PageResultFragmentsAdapter. That adapter checks __typename again,
 * rewinds, and lets PhotoAdapter2 parse winnerFragment from the same fields. Rewinding requires a
 * buffered object, which PageInfoFragmentAdapter supplies through obj(true). toJson writes
 * __typename and then the fragment fields, without opening a new object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageResultAdapter : Adapter<PageInfoFragment.Result> {

    val RESPONSE_NAMES = listOf<String>("__typename")

    /**
     * The loop ends on any selectName result other than 0. A missing __typename makes check throw
     * IllegalStateException rather than building a Result.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoFragment.Result {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        check(typename != null) {
            "__typename was not found"
        }
        // After the scan the reader sits at the end of the object, so it must return to the start
        // for the nested adapter to see every field.
        reader.rewind()
        val fragments = PageResultFragmentsAdapter.fromJson(reader, customScalarAdapters)
        val result = PageInfoFragment.Result(__typename = typename, fragments = fragments)
        return result
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoFragment.Result) {
        val data = value
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, data.__typename)
        val fragments = data.fragments
        PageResultFragmentsAdapter.toJson(writer, customScalarAdapters, fragments)
    }

    object PageResultFragmentsAdapter : Adapter<PageInfoFragment.Result.Fragments> {

        val RESPONSE_NAMES = listOf<String>("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoFragment.Result.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) {
                "__typename was not found"
            }
            // This second rewind gives PhotoAdapter2 the whole object from its first field, even
            // though this adapter has just read through it again.
            reader.rewind()
            val winnerFragment = PhotoAdapter2.fromJson(reader, customScalarAdapters)
            val fragments = PageInfoFragment.Result.Fragments(winnerFragment = winnerFragment)
            return fragments
        }

        /**
         * No __typename is written here, because the outer toJson has already written it into the
         * same object; only the fragment's fields follow.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoFragment.Result.Fragments) {
            val data = value
            PhotoAdapter2.toJson(writer, customScalarAdapters, data.winnerFragment)
        }}
}
