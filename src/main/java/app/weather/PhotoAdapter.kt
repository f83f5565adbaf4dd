/*
 * Maps a user image's JSON object to and from UserImagesFragment as an Apollo Adapter. toJson
 * writes the ten keys in RESPONSE_FIELDS order and fromJson accepts them in any order, using each
 * key's position in that list to choose a branch. The registered timestamp is converted by the
 * DateTime adapter found in customScalarAdapters, and exif is delegated to ExifAdapter wrapped for
 * a nested, possibly null, object. description, place, registered, title and url are required; the
 * rest may be absent or null.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.time.OffsetDateTime
import app.scalars.DateTime

object PhotoAdapter : Adapter<UserImagesFragment> {
    /**
     * The when branches in fromJson use positions in this list: "description" is 0 and "exif" is 9.
     * Append new keys at the end or renumber every branch.
     */
    val RESPONSE_FIELDS = listOf(
        "description",
        "place",
        "registered",
        "theme",
        "title",
        "url",
        "urlLarge",
        "urlPreview",
        "urlThumb",
        "exif"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UserImagesFragment,
    ) {
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)

        writer.name("place")
        StringAdapter.toJson(writer, customScalarAdapters, value.place)

        writer.name("registered")
        // fromJson uses the same lookup, so registered round-trips through whatever adapter the
        // caller registered for DateTime.
        customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).toJson(writer, customScalarAdapters, value.registered)

        writer.name("theme")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.theme)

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
        // obj wraps ExifAdapter so the nested exif object is opened and closed around it, and
        // nullable writes a JSON null when value.exif is null.
        ExifAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.exif)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserImagesFragment {
        var description: String? = null
        var place: String? = null
        var registered: OffsetDateTime? = null
        var theme: String? = null
        var title: String? = null
        var url: String? = null
        var urlLarge: String? = null
        var urlPreview: String? = null
        var urlThumb: String? = null
        var exif: UserImagesFragment.Exif? = null
        // Keys are consumed one per pass; a repeated key overwrites the earlier value and an
        // absent one leaves its variable null. A selectName result outside 0..9 ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> place = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> registered = customScalarAdapters.responseAdapterFor<OffsetDateTime>(DateTime.descriptor).fromJson(reader, customScalarAdapters)
                3 -> theme = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                6 -> urlLarge = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> urlPreview = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> urlThumb = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Reads the nested object through the same wrapped ExifAdapter that toJson uses,
                // giving null for a JSON null.
                9 -> exif = ExifAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing "url", for example, throws NullPointerException at url!!, while theme, the
        // three sized URLs and exif simply stay null.
        return UserImagesFragment(
            description = description!!,
            place = place!!,
            registered = registered!!,
            theme = theme,
            title = title!!,
            url = url!!,
            urlLarge = urlLarge,
            urlPreview = urlPreview,
            urlThumb = urlThumb,
            exif = exif
        )
    }
}
