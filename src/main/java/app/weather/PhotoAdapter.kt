package app.weather

import c7.e_2
import c7.f_2
import java.time.OffsetDateTime
import splitinstall.UiHelpers
import app.store.a_2
import app.store.b_2
import app.store.u_2

object PhotoAdapter : a_2<UserImagesFragment> {
    /**
     * The when branches in b use positions in this list: "description" is 0 and "exif" is 9.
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

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: UserImagesFragment,
    ) {
        writer.c1("description")
        b_2.a.a(writer, customScalarAdapters, value.description)

        writer.c1("place")
        b_2.a.a(writer, customScalarAdapters, value.place)

        writer.c1("registered")
        customScalarAdapters.d<OffsetDateTime>(UiHelpers.dateTimeType).a(writer, customScalarAdapters, value.registered)

        writer.c1("theme")
        b_2.i.a(writer, customScalarAdapters, value.theme)

        writer.c1("title")
        b_2.a.a(writer, customScalarAdapters, value.title)

        writer.c1("url")
        b_2.a.a(writer, customScalarAdapters, value.url)

        writer.c1("urlLarge")
        b_2.i.a(writer, customScalarAdapters, value.urlLarge)

        writer.c1("urlPreview")
        b_2.i.a(writer, customScalarAdapters, value.urlPreview)

        writer.c1("urlThumb")
        b_2.i.a(writer, customScalarAdapters, value.urlThumb)

        writer.c1("exif")
        // Built the same way as in the read branch for index 9, so both directions go through
        // ExifAdapter identically.
        b_2.b(b_2.c(ExifAdapter, true)).a(writer, customScalarAdapters, value.exif)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): UserImagesFragment {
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
        // A repeated key overwrites the earlier value, and any index outside 0..9 ends the loop.
        while (true) {
            when (reader.S0(RESPONSE_FIELDS)) {
                0 -> description = b_2.a.b(reader, customScalarAdapters)
                1 -> place = b_2.a.b(reader, customScalarAdapters)
                2 -> registered = customScalarAdapters.d<OffsetDateTime>(UiHelpers.dateTimeType).b(reader, customScalarAdapters)
                3 -> theme = b_2.i.b(reader, customScalarAdapters)
                4 -> title = b_2.a.b(reader, customScalarAdapters)
                5 -> url = b_2.a.b(reader, customScalarAdapters)
                6 -> urlLarge = b_2.i.b(reader, customScalarAdapters)
                7 -> urlPreview = b_2.i.b(reader, customScalarAdapters)
                8 -> urlThumb = b_2.i.b(reader, customScalarAdapters)
                9 -> exif = b_2.b(b_2.c(ExifAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // description, place, registered, title and url must be present and non-null, or this
        // throws NullPointerException. theme, urlLarge, urlPreview, urlThumb and exif may stay
        // null. For example, a response lacking only "title" still fails here.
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
