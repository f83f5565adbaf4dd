/*
 * Describes the UserImages query. It asks for one page of images given a page size, a page number
 * and a language. UserImagesAdapter decodes the reply into a paging wrapper holding the page, the
 * totals and a result list. Each image in the result carries its texts, several URLs and its EXIF
 * orientation through nested fragments, and document() includes all of them.
 */
package app.db.migrations

import api.query.PageInfoImageQuery
import app.forecast2.UserImagesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.weather.PageInfoImagesFragment as PagedImages
import app.weather.model.Query

data class UserImagesQuery(
  val limit: Int,
  val page: Int,
  val lang: String,
) : com.apollographql.apollo3.api.Query<UserImagesQuery.Data> {
  public data class Data(
    val userImages: UserImages,
  ) : com.apollographql.apollo3.api.Query.Data

  /**
   * The paged result stays inside the PagedImages fragment; this wrapper only adds the __typename
   * that the document asks for.
   */
  public data class UserImages(
    val __typename: String,
    val fragments: Fragments,
  ) {
    public data class Fragments(
      val pageInfoImagesFragment: PagedImages,
    )
  }

  override fun adapter(): Adapter<Data> = UserImagesAdapter.obj()

  /**
   * Variables are written in the order limit, page, lang. The JSON name is lang because that is
   * the variable's name in document(), even though the field argument it feeds is called language.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, limit)
    writer.name("page")
    IntAdapter.toJson(writer, customScalarAdapters, page)
    writer.name("lang")
    StringAdapter.toJson(writer, customScalarAdapters, lang)
  }

  override fun rootField(): CompiledField = CompiledField.Builder("data", Query.descriptor).selections(PageInfoImageQuery.rootSelections).build()

  override fun id(): String = "06decfb88a2646e3c59d2559a1cfac9f38f2b88ffcbea5013938752a57599dad"

  override fun document(): String = "query UserImages(\$limit: Int!, \$page: Int!, \$lang: String!) { userImages(limit: \$limit, page: \$page, language: \$lang) { __typename ...PageInfoImagesFragment } }  fragment ImageExifFragment on ImageExif { orientation }  fragment UserImagesFragment on Image { description place registered theme title url urlLarge urlPreview urlThumb exif { __typename ...ImageExifFragment } }  fragment PageInfoImagesFragment on PageInfoImage { page totalItems totalPages result { __typename ...UserImagesFragment } }"

  override fun name(): String = "UserImages"
}
