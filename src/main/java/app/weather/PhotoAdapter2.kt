/*
 * Converts a winning photo entry between JSON and WinnerFragment: author, date, text fields, image
 * URLs at several sizes and optional exif data. fromJson stores each field in a local as its name
 * is seen, in any order, then builds the object. toJson writes every field back in RESPONSE_NAMES
 * order. The date goes through the custom scalar adapter registered for Date2, and exif is handed
 * to ExifFieldAdapter.
 */
package app.weather

import app.weather.model.Date2
import java.time.LocalDate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object PhotoAdapter2 : Adapter<WinnerFragment> {
    /**
     * Position in this list is the index that selectName returns and that the when in fromJson
     * matches. Adding or reordering names means updating those branches to match.
     */
    val RESPONSE_NAMES = listOf("author", "date", "description", "theme", "title", "url", "urlLarge", "urlPreview", "urlThumb", "exif")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WinnerFragment {
        var author: String? = null
        var date: LocalDate? = null
        var description: String? = null
        var theme: String? = null
        var title: String? = null
        var url: String? = null
        var urlLarge: String? = null
        var urlPreview: String? = null
        var urlThumb: String? = null
        var exif: WinnerFragment.Exif? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> author = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // The date is parsed by the LocalDate adapter looked up in customScalarAdapters
                // under Date2.descriptor, so the conversion depends on how that adapter is set up.
                1 -> date = customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).fromJson(reader, customScalarAdapters)
                2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> theme = StringAdapter.fromJson(reader, customScalarAdapters)
                4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> urlLarge = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> urlPreview = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> urlThumb = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the whole exif object so that ExifFieldAdapter can rewind over
                // it. nullable() turns a JSON null into a null exif.
                9 -> exif = ExifFieldAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // date, theme, title and url are required, and their !! throws NullPointerException if the
        // key was absent. The other fields stay null when missing.
        return WinnerFragment(
                author = author,
                date = date!!,
                description = description,
                theme = theme!!,
                title = title!!,
                url = url!!,
                urlLarge = urlLarge,
                urlPreview = urlPreview,
                urlThumb = urlThumb,
                exif = exif
        )
    }

    /**
     * Writes only name-value pairs with no beginObject or endObject, so the enclosing object must
     * already be opened by the caller or its wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WinnerFragment) {
        writer.name("author")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.author)

        writer.name("date")
        customScalarAdapters.responseAdapterFor<LocalDate>(Date2.descriptor).toJson(writer, customScalarAdapters, value.date)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("theme")
        StringAdapter.toJson(writer, customScalarAdapters, value.theme)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("url")
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name("urlLarge")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlLarge)
        writer.name("urlPreview")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlPreview)
        writer.name("urlThumb")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.urlThumb)
        writer.name("exif")
        ExifFieldAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.exif)
    }
}
