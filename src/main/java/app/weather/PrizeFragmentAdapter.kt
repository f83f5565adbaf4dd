/*
 * Reads and writes PrizeFragment as JSON, taking a required description and an optional imageURL
 * in any order.
 */
package app.weather
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object PrizeFragmentAdapter : Adapter<PrizeFragment> {
    val RESPONSE_NAMES = listOf("description", "imageURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PrizeFragment {
        var description: String? = null
        var imageURL: String? = null

        while (true) {
            // selectName yields 0 for description and 1 for imageURL; any other result stops
            // reading.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> imageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing description makes the !! throw NullPointerException, while a missing imageURL
        // stays null.
        return PrizeFragment(
                description = description!!,
                imageURL = imageURL
        )
    }

    /**
     * Writes both keys in list order without opening an object, leaving that to the caller. A null
     * imageURL is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PrizeFragment) {
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("imageURL")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageURL)
    }
}
