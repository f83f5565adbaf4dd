package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object CurrentAdapter2 : a_2<ExtendedForecastFragment.ExtendedForecastCurrent> {
  val RESPONSE_NAMES = listOf("__typename")

  override fun b(
    reader: e_2,
    customScalarAdapters: u_2
  ): ExtendedForecastFragment.ExtendedForecastCurrent {
    var typename: String? = null
    // Only __typename is matched here. Any index outside RESPONSE_NAMES ends the loop.
    while (true) {
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> typename = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing type name makes the read fail instead of producing a null result.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    } else {
      // Back to the object's start so the fragment adapter reads it whole
      reader.G()
      val fragments = CurrentFragmentsAdapter.b(reader, customScalarAdapters)
      return ExtendedForecastFragment.ExtendedForecastCurrent(typename, fragments)
    }
  }

  override fun a(
    writer: f_2,
    customScalarAdapters: u_2,
    value: ExtendedForecastFragment.ExtendedForecastCurrent
  ) {
    writer.c1("__typename")
    b_2.a.a(writer, customScalarAdapters, value.typename)
    // The fragment fields go into the same object right after __typename, with no key of their
    // own.
    val value = value.fragments
    CurrentFragmentsAdapter.a(writer, customScalarAdapters, value)
  }

  /**
   * Matches __typename again on the rewound object, then hands the whole object to
   * ShortCurrentForecastFragmentAdapter.
   */
  object CurrentFragmentsAdapter :
    a_2<ExtendedForecastFragment.ExtendedForecastCurrent.ExtendedForecastCurrentFragments> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun b(
      reader: e_2,
      customScalarAdapters: u_2
    ):
        ExtendedForecastFragment.ExtendedForecastCurrent.ExtendedForecastCurrentFragments {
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
        val shortCurrentForecastFragment = ShortCurrentForecastFragmentAdapter.b(reader,
            customScalarAdapters)
        return ExtendedForecastFragment.ExtendedForecastCurrent.ExtendedForecastCurrentFragments(shortCurrentForecastFragment)
      }
    }

    /**
     * Writes only the inner fragment's fields. __typename is already written by the outer adapter.
     */
    override fun a(
      writer: f_2,
      customScalarAdapters: u_2,
      value: ExtendedForecastFragment.ExtendedForecastCurrent.ExtendedForecastCurrentFragments
    ) {
      val value = value.shortCurrentForecastFragment
      ShortCurrentForecastFragmentAdapter.a(writer, customScalarAdapters, value)
    }
  }
}
