package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object PagedImagesAdapter : a_2<PageInfoImagesFragment> {
  val RESPONSE_NAMES = listOf("page", "totalItems", "totalPages", "result")

  /**
   * All four fields are required. A missing one makes its !! throw a NullPointerException when the
   * object is built.
   */
  override fun b(reader: e_2, customScalarAdapters: u_2): PageInfoImagesFragment {
    var page: Int? = null
    var totalItems: Int? = null
    var totalPages: Int? = null
    var result: List<PageInfoImagesFragment.Result>? = null
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> page = b_2.b.b(reader, customScalarAdapters)
        1 -> totalItems = b_2.b.b(reader, customScalarAdapters)
        2 -> totalPages = b_2.b.b(reader, customScalarAdapters)
        // Each list element goes through ResultAdapter, so every element must carry __typename or
        // the read fails.
        3 -> result = b_2.a(b_2.c(ResultAdapter, true)).b(reader, customScalarAdapters)
        else -> break
      }
    }

    return PageInfoImagesFragment(
        page = page!!,
        totalItems = totalItems!!,
        totalPages = totalPages!!,
        result = result!!
    )
  }

  override fun a(writer: f_2, customScalarAdapters: u_2, value: PageInfoImagesFragment) {
    writer.c1("page")
    b_2.b.a(writer, customScalarAdapters, value.page)
    writer.c1("totalItems")
    b_2.b.a(writer, customScalarAdapters, value.totalItems)
    writer.c1("totalPages")
    b_2.b.a(writer, customScalarAdapters, value.totalPages)
    writer.c1("result")
    b_2.a(b_2.c(ResultAdapter, true)).a(writer, customScalarAdapters, value.result)
  }
}
