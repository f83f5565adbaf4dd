/*
 * Converts a JalleNiaFragment.Theme to and from JSON as one object holding __typename plus the
 * fields of a nested fragment. Reading takes two passes over the same object. The outer adapter
 * scans for __typename, rewinds, and hands the whole object to ComparisonDayFragmentAdapter. That
 * adapter scans for __typename again, rewinds again and delegates to ThemeFragmentAdapter. Writing
 * runs the same chain the other way, so every field lands in the single open object.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ComparisonDayAdapter : Adapter<JalleNiaFragment.Theme> {
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: JalleNiaFragment.Theme
    ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No field name is written before this call, because the fragment adapter writes its own
        // named fields into the object that already holds __typename.
        ComparisonDayFragmentAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): JalleNiaFragment.Theme {
        var typename: String? = null
        // Only __typename is looked for here: selectName gives 0 for it, and any other result ends
        // the scan.
        while (true) {
            when (reader.selectName(typenameKeys)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If __typename is absent, check throws IllegalStateException with this message, so no
        // Theme is built without one.
        check(typename != null) { "__typename was not found" }

        // Go back to the start of the object so the fragment adapter sees all fields
        reader.rewind()
        val fragments = ComparisonDayFragmentAdapter.fromJson(reader, customScalarAdapters)

        return JalleNiaFragment.Theme(
            __typename = typename,
            fragments = fragments
        )
    }

    object ComparisonDayFragmentAdapter : Adapter<JalleNiaFragment.Theme.Fragments> {
        override fun fromJson(
            reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters
        ): JalleNiaFragment.Theme.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(typenameKeys)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            check(typename != null) { "__typename was not found" }

            // The scan above has moved the reader forward, so this second rewind lets
            // ThemeFragmentAdapter read the object from its first field.
            reader.rewind()
            val themeFragment = ThemeFragmentAdapter.fromJson(reader, customScalarAdapters)

            return JalleNiaFragment.Theme.Fragments(
                themeFragment = themeFragment
            )
        }

        override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: JalleNiaFragment.Theme.Fragments
        ) {
            ThemeFragmentAdapter.toJson(writer, customScalarAdapters, value.themeFragment)
        }

        val typenameKeys: List<String> = listOf("__typename")
    }

    val typenameKeys: List<String> = listOf("__typename")
}
