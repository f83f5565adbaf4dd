/*
 * Converts the exif object of a winner photo between JSON and WinnerFragment.Exif, which holds the
 * __typename beside a Fragments holder wrapping an ImageExifFragment. Reading makes three passes
 * over one object. The outer adapter takes __typename and rewinds, ExifInnerAdapter checks
 * __typename again and rewinds, and ImageExifFragmentAdapter then reads the fields it needs. Each
 * rewind needs a reader that can replay the object, which the obj(true) wrapping in PhotoAdapter2
 * supplies. Writing emits __typename once and lets the fragment adapter add its fields to the same
 * object.
 */
package app.weather
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object ExifFieldAdapter : Adapter<WinnerFragment.Exif> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WinnerFragment.Exif {
        var __typename: String? = null
        while (true) {
            // selectName gives the index of a name in RESPONSE_NAMES, and any other result ends
            // the loop. Fields other than __typename are left for the later pass.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename throws IllegalStateException before any fragment is read.
        check(__typename != null) {
            "__typename was not found"
        }

        // Read the same object again for the fragment fields
        reader.rewind()
        val fragments = ExifInnerAdapter.fromJson(reader, customScalarAdapters)
        return WinnerFragment.Exif(
                __typename = __typename,
                fragments = fragments
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WinnerFragment.Exif) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        ExifInnerAdapter.toJson(writer, customScalarAdapters, value.fragments)
    }

    object ExifInnerAdapter : Adapter<WinnerFragment.Exif.Fragments> {
        val RESPONSE_NAMES = listOf("__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WinnerFragment.Exif.Fragments {
            var __typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            check(__typename != null) {
                "__typename was not found"
            }

            reader.rewind()
            val imageExifFragment = ImageExifFragmentAdapter.fromJson(reader, customScalarAdapters)
            return WinnerFragment.Exif.Fragments(
                    imageExifFragment = imageExifFragment
            )
        }

        /**
         * No __typename is written here, because the outer toJson has already written it into the
         * same object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WinnerFragment.Exif.Fragments) {
            ImageExifFragmentAdapter.toJson(writer, customScalarAdapters, value.imageExifFragment)
        }
    }
}
