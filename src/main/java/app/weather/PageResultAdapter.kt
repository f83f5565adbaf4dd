package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object PageResultAdapter : a_2<PageInfoFragment.Result> {

    val RESPONSE_NAMES = listOf<String>("__typename")

    /**
     * Reads __typename first, then hands the same reader to the nested fragments adapter.
     */
    override fun b(reader: e_2, customScalarAdapters: u_2): PageInfoFragment.Result {
        var typename: String? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A result without __typename fails with IllegalStateException before any fragment is
        // built.
        check(typename != null) {
            "__typename was not found"
        }
        reader.G()
        val fragments = PageResultFragmentsAdapter.b(reader, customScalarAdapters)
        val result = PageInfoFragment.Result(__typename = typename, fragments = fragments)
        return result
    }

    override fun a(writer: f_2, customScalarAdapters: u_2, value: PageInfoFragment.Result) {
        val data = value
        writer.c1("__typename")
        b_2.a.a(writer, customScalarAdapters, data.__typename)
        val fragments = data.fragments
        // The fragments adapter writes no __typename itself, so this is the only one emitted for
        // the result.
        PageResultFragmentsAdapter.a(writer, customScalarAdapters, fragments)
    }

    object PageResultFragmentsAdapter : a_2<PageInfoFragment.Result.Fragments> {

        val RESPONSE_NAMES = listOf<String>("__typename")

        /**
         * Requires __typename again from the same reader, then PhotoAdapter2 reads the winner
         * fragment.
         */
        override fun b(reader: e_2, customScalarAdapters: u_2): PageInfoFragment.Result.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> typename = b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) {
                "__typename was not found"
            }
            reader.G()
            val winnerFragment = PhotoAdapter2.b(reader, customScalarAdapters)
            val fragments = PageInfoFragment.Result.Fragments(winnerFragment = winnerFragment)
            return fragments
        }

        override fun a(writer: f_2, customScalarAdapters: u_2, value: PageInfoFragment.Result.Fragments) {
            val data = value
            PhotoAdapter2.a(writer, customScalarAdapters, data.winnerFragment)
        }}
}
