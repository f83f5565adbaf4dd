package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object ResultAdapter : a_2<PageInfoImagesFragment.Result> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun b(reader: e_2, customScalarAdapters: u_2): PageInfoImagesFragment.Result {
    var typename: String? = null
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> typename = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename fails the read rather than yielding a null result.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    } else {
      // Back to the object's start so the fragment adapter reads it whole
      reader.G()
      val fragments = ResultFragmentsAdapter.b(reader, customScalarAdapters)
      return PageInfoImagesFragment.Result(typename, fragments)
    }
  }

  override fun a(writer: f_2, customScalarAdapters: u_2, value: PageInfoImagesFragment.Result) {
    writer.c1("__typename")
    b_2.a.a(writer, customScalarAdapters, value.__typename)
    // PhotoAdapter's fields are written into the same object after __typename, without a separate
    // key.
    val value = value.fragments
    ResultFragmentsAdapter.a(writer, customScalarAdapters, value)
  }

  /**
   * Checks __typename again on the rewound object, then passes the whole object to PhotoAdapter.
   */
  object ResultFragmentsAdapter : a_2<PageInfoImagesFragment.Result.Fragments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun b(reader: e_2, customScalarAdapters: u_2): PageInfoImagesFragment.Result.Fragments {
      var typename: String? = null
      while (true) {
        when (reader.S0(RESPONSE_NAMES)) {
          0 -> typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      } else {
        reader.G()
        val userImagesFragment = PhotoAdapter.b(reader, customScalarAdapters)
        return PageInfoImagesFragment.Result.Fragments(userImagesFragment)
      }
    }

    /**
     * Writes only PhotoAdapter's fields. __typename comes from the outer adapter.
     */
    override fun a(writer: f_2, customScalarAdapters: u_2, value: PageInfoImagesFragment.Result.Fragments) {
      val value = value.userImagesFragment
      PhotoAdapter.a(writer, customScalarAdapters, value)
    }
  }
}
