/*
 * Converts a JalleNiaFragment.Winner to and from JSON as one object made of __typename plus the
 * fields of a winner fragment. fromJson scans for __typename, throws if it is missing, rewinds,
 * and hands the full object to YrDayFragmentAdapter. That adapter performs the same scan and
 * rewind, then delegates to PhotoAdapter2 for the winnerFragment. toJson writes __typename and
 * then lets the nested adapters add the fragment fields to the same object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object YrDayAdapter : Adapter<JalleNiaFragment.Winner> {
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: JalleNiaFragment.Winner
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No name is written for the fragment, so its fields are flattened into the object beside
        // __typename.
        YrDayFragmentAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): JalleNiaFragment.Winner {
        var typename: String? = null
        while (true) {
            // selectName returns 0 only for __typename, and any other outcome ends the scan.
            when (reader.selectName(typenameKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // check throws IllegalStateException when no __typename key was read.
        check(typename != null) { "__typename was not found" }

        // Go back to the start of the object so the fragment adapter sees all fields
        reader.rewind()
        val fragments = YrDayFragmentAdapter.fromJson(reader, customScalarAdapters)

        return JalleNiaFragment.Winner(
            __typename = typename,
            fragments = fragments
        )
    }

    object YrDayFragmentAdapter : Adapter<JalleNiaFragment.Winner.Fragments> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): JalleNiaFragment.Winner.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(typenameKeys)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            check(typename != null) { "__typename was not found" }

            // The reader goes back to the object's start so PhotoAdapter2 reads all fields, not
            // only those after __typename.
            reader.rewind()
            val winnerFragment = PhotoAdapter2.fromJson(reader, customScalarAdapters)

            return JalleNiaFragment.Winner.Fragments(
                winnerFragment = winnerFragment
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: JalleNiaFragment.Winner.Fragments
        ) {
            // Writing is delegated entirely, and this adapter itself emits no name or type field.
            PhotoAdapter2.toJson(writer, customScalarAdapters, value.winnerFragment)
        }

        val typenameKeys: List<String> = listOf("__typename")
    }

    val typenameKeys: List<String> = listOf("__typename")
}
