package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object ThemeAdapter : a_2<ExtendedForecastFragment.ExtendedForecastPlace> {
  object ThemeFragmentsAdapter : a_2<ExtendedForecastFragment.ExtendedForecastPlace.ExtendedForecastPlaceFragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun b(reader: e_2, customScalarAdapters: u_2):
        ExtendedForecastFragment.ExtendedForecastPlace.ExtendedForecastPlaceFragments {
      var __typename: String? = null
      // Only __typename is taken here; the loop stops at the first result other than 0.
      while (true) {
        when (reader.S0(RESPONSE_NAMES)) {
          0 -> __typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename throws before the rewind, so the fragment adapter never runs.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // rewind so the fragment adapter reads the same object again
      reader.G()
      // A null result from IdNameAdapter throws NullPointerException at the !! below.
      val shortPlaceFragment = IdNameAdapter.b(reader, customScalarAdapters)
      return ExtendedForecastFragment.ExtendedForecastPlace.ExtendedForecastPlaceFragments(
        shortPlaceFragment = shortPlaceFragment!!
      )
    }

    override fun a(
      writer: f_2,
      customScalarAdapters: u_2,
      value: ExtendedForecastFragment.ExtendedForecastPlace.ExtendedForecastPlaceFragments
    ) {
      // No key is written first: the fragment's fields go into the enclosing object, matching the
      // rewind on read.
      IdNameAdapter.a(writer, customScalarAdapters, value.shortPlaceFragment)
    }
  }

  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun b(reader: e_2, customScalarAdapters: u_2):
      ExtendedForecastFragment.ExtendedForecastPlace {
    var __typename: String? = null
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> __typename = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // Same check as the nested adapter. This level also keeps the typename on the result.
    if (__typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // rewind so the fragments adapter reads the same object again
    reader.G()
    val fragments = ThemeFragmentsAdapter.b(reader, customScalarAdapters)
    return ExtendedForecastFragment.ExtendedForecastPlace(
      typename = __typename!!,
      fragments = fragments!!
    )
  }

  override fun a(
    writer: f_2,
    customScalarAdapters: u_2,
    value: ExtendedForecastFragment.ExtendedForecastPlace
  ) {
    writer.c1("__typename")
    b_2.a.a(writer, customScalarAdapters, value.typename)
    // __typename comes first, then the fragment's fields in the same object.
    ThemeFragmentsAdapter.a(writer, customScalarAdapters, value.fragments)
  }
}
