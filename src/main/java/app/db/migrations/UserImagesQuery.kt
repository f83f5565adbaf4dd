package app.db.migrations

import api.query.PageInfoImageQuery
import app.forecast2.UserImagesAdapter
import app.store.Adapter
import app.store.Adapters
import app.store.CustomScalarAdapters
import app.store.Field
import app.store.Operation
import app.weather.PagedImages
import app.weather.model.Query
import json.JsonWriter

/**
 * limit and page are sent as Int! variables. No range is checked here, so any Int value is passed
 * on as given.
 */
internal data class UserImagesQuery(
  val limit: Int,
  val page: Int,
  val lang: String,
) : Operation<UserImagesQuery.Data> {
  public data class Data(
    val userImages: UserImages,
  ) : Operation.Data

  public data class UserImages(
    val __typename: String,
    val fragments: Fragments,
  ) {
    /**
     * This is filled from the PageInfoImagesFragment spread, which nests UserImagesFragment and,
     * inside it, ImageExifFragment.
     */
    public data class Fragments(
      val pageInfoImagesFragment: PagedImages,
    )
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(UserImagesAdapter)

  /**
   * The key is lang, the variable name, even though the field argument in document() is called
   * language. Writing language here would leave $lang unset.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.name("limit")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, limit)
    writer.name("page")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, page)
    writer.name("lang")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, lang)
  }

  override fun rootField(): Field = Field(
    "data",
    Query.descriptor,
    null,
    emptyList(),
    emptyList(),
    PageInfoImageQuery.rootSelections
  )

  override fun id(): String = "06decfb88a2646e3c59d2559a1cfac9f38f2b88ffcbea5013938752a57599dad"

  override fun document(): String = "query UserImages(\$limit: Int!, \$page: Int!, \$lang: String!) { userImages(limit: \$limit, page: \$page, language: \$lang) { __typename ...PageInfoImagesFragment } }  fragment ImageExifFragment on ImageExif { orientation }  fragment UserImagesFragment on Image { description place registered theme title url urlLarge urlPreview urlThumb exif { __typename ...ImageExifFragment } }  fragment PageInfoImagesFragment on PageInfoImage { page totalItems totalPages result { __typename ...UserImagesFragment } }"

  override fun name(): String = "UserImages"
}
