/*
 * Reads and writes PageInfoImagesFragment as a JSON object with three integer paging fields and a
 * result list whose elements go through ResultAdapter.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

object PagedImagesAdapter : Adapter<PageInfoImagesFragment> {
  val RESPONSE_NAMES = listOf("page", "totalItems", "totalPages", "result")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageInfoImagesFragment {
    var page: Int? = null
    var totalItems: Int? = null
    var totalPages: Int? = null
    var result: List<PageInfoImagesFragment.Result>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> page = IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> totalItems = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> totalPages = IntAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) wraps each element as a buffered JSON object, which ResultAdapter needs for
        // its rewind, and list() maps the JSON array of non-null elements.
        3 -> result = ResultAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // All four fields are required, so any missing one makes its !! throw NullPointerException.
    // The counts are taken as given, with no check between page and totalPages.
    return PageInfoImagesFragment(
        page = page!!,
        totalItems = totalItems!!,
        totalPages = totalPages!!,
        result = result!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageInfoImagesFragment) {
    writer.name("page")
    IntAdapter.toJson(writer, customScalarAdapters, value.page)
    writer.name("totalItems")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalItems)
    writer.name("totalPages")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalPages)
    writer.name("result")
    // The same wrapped adapter is built for writing, so each element gets its own object braces
    // around the fields ResultAdapter writes.
    ResultAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.result)
  }
}
