package app.forecast2

import app.db.migrations.JalleNiaWinnersQuery.JalleNiaWinners
import app.weather.PageInfoFragmentAdapter
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Maps one JalleNiaWinners value as __typename plus a fragment holder that is read over
 * the same object.
 */
object PhotoWinnerAdapter : a_2<JalleNiaWinners> {

    /**
     * Name positions are the when indexes below; keep both in the same order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: JalleNiaWinners
    ) {
        // __typename goes out here because PhotoWinnerFragmentAdapter writes only the page info
        // fragment.
        writer.c1("__typename")
        b_2.a.a(writer, customScalarAdapters, value.__typename)
        PhotoWinnerFragmentAdapter.a(writer, customScalarAdapters, value.fragments)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
            JalleNiaWinners {
        var _typename: String? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent __typename fails with IllegalStateException before any fragment field is read.
        check(_typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object again
        reader.G()
        val __typename = _typename
        val _fragments = PhotoWinnerFragmentAdapter.b(reader, customScalarAdapters)
        return JalleNiaWinners(
            __typename = __typename,
            fragments = _fragments,
        )
    }

    /**
     * Reads the page info fragment; __typename is checked for presence, then dropped.
     */
    object PhotoWinnerFragmentAdapter : a_2<JalleNiaWinners.Fragments> {

        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        override fun a(
            writer: f_2,
            customScalarAdapters: u_2,
            value: JalleNiaWinners.Fragments
        ) {
            // No __typename is written here; the outer adapter has already written it.
            PageInfoFragmentAdapter.a(writer, customScalarAdapters, value.pageInfoFragment)
        }

        override fun b(reader: e_2, customScalarAdapters: u_2):
                JalleNiaWinners.Fragments {
            var _typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> _typename = b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(_typename != null) { "__typename was not found" }
            reader.G()
            val _pageInfoFragment = PageInfoFragmentAdapter.b(reader, customScalarAdapters)
            return JalleNiaWinners.Fragments(
                pageInfoFragment = _pageInfoFragment,
            )
        }
    }
}
