package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object PageInfoFragmentAdapter : a_2<PageInfoFragment> {

    /**
     * An entry's position in this list is the index matched in b, so reordering it means
     * reordering the when branches.
     */
    val RESPONSE_NAMES = listOf<String>("page", "result", "totalItems", "totalPages")

    override fun b(reader: e_2, customScalarAdapters: u_2): PageInfoFragment {
        var page: Int? = null
        var result: List<PageInfoFragment.Result>? = null
        var totalItems: Int? = null
        var totalPages: Int? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> page = b_2.b.b(reader, customScalarAdapters)
                1 -> result = b_2.a(b_2.c(PageResultAdapter, true)).b(reader, customScalarAdapters)
                2 -> totalItems = b_2.b.b(reader, customScalarAdapters)
                3 -> totalPages = b_2.b.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Any field missing from the input throws NullPointerException here, because there are no
        // defaults.
        val fragment = PageInfoFragment(page = page!!, result = result!!, totalItems = totalItems!!, totalPages = totalPages!!)
        return fragment
    }

    /**
     * Writes the keys in the same order as RESPONSE_NAMES.
     */
    override fun a(writer: f_2, customScalarAdapters: u_2, value: PageInfoFragment) {
        val data = value
        writer.c1("page")
        b_2.b.a(writer, customScalarAdapters, data.page)
        writer.c1("result")
        // This is the same element adapter the reader uses, so each item round-trips through
        // PageResultAdapter.
        val resultAdapter = b_2.c(PageResultAdapter, true)
        writer.I()
        for (item in data.result) {
            resultAdapter.a(writer, customScalarAdapters, item)
        }
        writer.H()
        writer.c1("totalItems")
        b_2.b.a(writer, customScalarAdapters, data.totalItems)
        writer.c1("totalPages")
        b_2.b.a(writer, customScalarAdapters, data.totalPages)
    }}
