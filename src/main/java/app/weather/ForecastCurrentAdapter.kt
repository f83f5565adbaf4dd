package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Writes __typename once; ForecastCurrentFragmentsAdapter adds no key of its own and only
 * delegates to ForecastPeriodAdapter.
 */
object ForecastCurrentAdapter : a_2<ForecastFragment.Current> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun a(writer: f_2, customScalarAdapters: u_2,
      value: ForecastFragment.Current) {
    writer.c1("__typename")
    b_2.a.a(writer, customScalarAdapters, value.__typename)
    ForecastCurrentFragmentsAdapter.a(writer, customScalarAdapters,
        value.fragments)
  }

  override fun b(reader: e_2, customScalarAdapters: u_2):
      ForecastFragment.Current {
    var typename: String? = null
    while (true) {
      // Only index 0 is read; any other result ends the loop.
      when (reader.S0(RESPONSE_NAMES)) {
        0 -> typename = b_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename throws IllegalStateException, even though ForecastFragment allows
    // current to be null.
    if (typename == null) {
      throw IllegalStateException("__typename was not found")
    }
    // G() must stay after the typename loop and before the fragment adapter reads.
    reader.G()
    val fragments = ForecastCurrentFragmentsAdapter.b(reader, customScalarAdapters)

    return ForecastFragment.Current(typename, fragments)
  }

  object ForecastCurrentFragmentsAdapter : a_2<ForecastFragment.Current.Fragments> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun a(writer: f_2, customScalarAdapters: u_2,
        value: ForecastFragment.Current.Fragments) {
      ForecastPeriodAdapter.a(writer, customScalarAdapters, value.currentForecastFragment)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
        ForecastFragment.Current.Fragments {
      var typename: String? = null
      while (true) {
        when (reader.S0(RESPONSE_NAMES)) {
          0 -> typename = b_2.a.b(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same check at the fragment level, on the key read again after the outer G().
      if (typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      reader.G()
      val currentForecastFragment = ForecastPeriodAdapter.b(reader, customScalarAdapters)

      return ForecastFragment.Current.Fragments(currentForecastFragment)
    }
  }
}
