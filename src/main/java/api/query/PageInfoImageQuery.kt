package api.query

import app.weather.model.PageInfoImage
import app.selections.ImagePageSelections
import app.store.k_2
import app.store.m_2
import app.store.n_2
import app.store.o_2
import app.store.s_2
import app.store.t_2

object PageInfoImageQuery {

    /**
     * Same shape as the forecast selections: __typename, then the PageInfoImage fields from
     * ImagePageSelections.rootFields.
     */
    val pageInfoImageSelections: List<s_2> = listOf(
        m_2("__typename", o_2.b(o_2.a), null, emptyList(), emptyList(), emptyList()),
        n_2(
            "PageInfoImage",
            listOf("PageInfoImage"),
            emptyList(),
            ImagePageSelections.rootFields,
        ),
    )

    /**
     * Root field userImages; the language argument is paired with t_2("lang"), not "language",
     * while limit and page keep their own names.
     */
    val rootSelections: List<s_2> = listOf(
        m_2(
            "userImages",
            o_2.b(PageInfoImage.descriptor),
            null,
            emptyList(),
            listOf(
                k_2("language", t_2("lang")),
                k_2("limit", t_2("limit")),
                k_2("page", t_2("page")),
            ),
            pageInfoImageSelections,
        ),
    )
}
