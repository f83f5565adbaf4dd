package app.selections

import app.weather.model.Image
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2

/**
 * Same paging fields as WinnerPageSelections, but each "result" item is an Image using
 * ImageDetailSelections.fields, and "result" is listed last.
 */
object ImagePageSelections {
    val imageSelections: List<s_2> = listOf<s_2>(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2("Image", listOf("Image"), emptyList(), ImageDetailSelections.fields),
    )

    /**
     * Must follow imageSelections, which it reads during initialization.
     */
    val rootFields: List<s_2> = listOf(
        m_2("page", o_2.b(o_2.b), null, emptyList(), emptyList(), emptyList()),
        m_2("totalItems", o_2.b(o_2.b), null, emptyList(), emptyList(), emptyList()),
        m_2("totalPages", o_2.b(o_2.b), null, emptyList(), emptyList(), emptyList()),
        m_2("result", o_2.b(o_2.a(o_2.b(Image.descriptor))), null, emptyList(), emptyList(), imageSelections),
    )
}
