/*
 * Converts one JalleNiaByDate value, writing __typename followed by the fields of its
 * JalleNiaFragment in a single object. Reading is done in passes over one object. The outer loop
 * takes __typename and rewind returns to the object's start. FragmentSpreadAdapter then checks
 * __typename again and rewinds, and JalleNiaFragmentAdapter reads the fields. rewind needs a
 * buffered reader, so a caller has to wrap this adapter with obj(true) or supply such a reader.
 */
package app.forecast2

import app.db.migrations.JalleNiaByDateQuery.JalleNiaByDate
import app.weather.JalleNiaFragmentAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Maps JalleNiaByDate as its __typename plus a fragment holder that is read over the same
 * object.
 */
object TypedFragmentAdapter : Adapter<JalleNiaByDate> {

    /**
     * The index of __typename, 0, is the only case the when handles; every other result ends the
     * loop.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: JalleNiaByDate
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        FragmentSpreadAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            JalleNiaByDate {
        // This holds the last __typename read. It stays null if the object has none, which the
        // check below turns into IllegalStateException.
        var _typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        check(_typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object again
        reader.rewind()
        val __typename = _typename
        val _fragments = FragmentSpreadAdapter.fromJson(reader, customScalarAdapters)
        return JalleNiaByDate(
            __typename = __typename,
            fragments = _fragments,
        )
    }

    object FragmentSpreadAdapter : Adapter<JalleNiaByDate.Fragments> {

        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: JalleNiaByDate.Fragments
        ) {
            // The fragment's fields are written without a key of their own, continuing the object
            // that holds __typename.
            JalleNiaFragmentAdapter.toJson(writer, customScalarAdapters,
                value.jalleNiaFragment)
        }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                JalleNiaByDate.Fragments {
            var _typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // This repeats the outer check so this adapter also fails clearly when used on its
            // own.
            check(_typename != null) { "__typename was not found" }
            // The loop above left the reader at the end of the object. Without this rewind,
            // JalleNiaFragmentAdapter would see no fields.
            reader.rewind()
            val _jalleNiaFragment =
                JalleNiaFragmentAdapter.fromJson(reader, customScalarAdapters)
            return JalleNiaByDate.Fragments(
                jalleNiaFragment = _jalleNiaFragment,
            )
        }
    }
}
