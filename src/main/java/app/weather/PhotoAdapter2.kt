package app.weather

import app.weather.model.Date2
import java.time.LocalDate

internal object PhotoAdapter2 : y6.a_2<WinnerFragment> {
    /**
     * There are ten names, and branches 0..9 follow this order. Inserting a name shifts every
     * later branch index.
     */
    val RESPONSE_NAMES = listOf("author", "date", "description", "theme", "title", "url", "urlLarge", "urlPreview", "urlThumb", "exif")

    override fun b(reader: c7.e_2, customScalarAdapters: y6.u_2): WinnerFragment {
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
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> author = y6.b_2.i.b(reader, customScalarAdapters)
                1 -> date = customScalarAdapters.d<LocalDate>(Date2.descriptor).b(reader, customScalarAdapters)
                2 -> description = y6.b_2.i.b(reader, customScalarAdapters)
                3 -> theme = y6.b_2.a.b(reader, customScalarAdapters)
                4 -> title = y6.b_2.a.b(reader, customScalarAdapters)
                5 -> url = y6.b_2.a.b(reader, customScalarAdapters)
                6 -> urlLarge = y6.b_2.i.b(reader, customScalarAdapters)
                7 -> urlPreview = y6.b_2.i.b(reader, customScalarAdapters)
                8 -> urlThumb = y6.b_2.i.b(reader, customScalarAdapters)
                // exif stays null if the key never appears, and WinnerFragment accepts that null.
                9 -> exif = y6.b_2.b(y6.b_2.c(ExifFieldAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // date, theme, title and url are required, so !! throws NullPointerException if any is
        // absent. author, description, the three extra URLs and exif may be null.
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
     * Every key is handed to the writer in RESPONSE_NAMES order, optional ones included, whatever
     * their value.
     */
    override fun a(writer: c7.f_2, customScalarAdapters: y6.u_2, value: WinnerFragment) {
        writer.c1("author")
        y6.b_2.i.a(writer, customScalarAdapters, value.author)

        writer.c1("date")
        customScalarAdapters.d<LocalDate>(Date2.descriptor).a(writer, customScalarAdapters, value.date)
        writer.c1("description")
        y6.b_2.i.a(writer, customScalarAdapters, value.description)
        writer.c1("theme")
        y6.b_2.a.a(writer, customScalarAdapters, value.theme)
        writer.c1("title")
        y6.b_2.a.a(writer, customScalarAdapters, value.title)
        writer.c1("url")
        y6.b_2.a.a(writer, customScalarAdapters, value.url)
        writer.c1("urlLarge")
        y6.b_2.i.a(writer, customScalarAdapters, value.urlLarge)
        writer.c1("urlPreview")
        y6.b_2.i.a(writer, customScalarAdapters, value.urlPreview)
        writer.c1("urlThumb")
        y6.b_2.i.a(writer, customScalarAdapters, value.urlThumb)
        writer.c1("exif")
        y6.b_2.b(y6.b_2.c(ExifFieldAdapter, true)).a(writer, customScalarAdapters, value.exif)
    }
}
