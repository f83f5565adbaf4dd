/*
 * Converts YRComparisonDayFragment.WeatherStep objects, whose fragment part is read only for some
 * types. WeatherStepAdapter2.fromJson scans __typename and rewinds. WeatherStepFragmentsAdapter
 * then scans __typename again, rewinds again, and passes the typename to a private overload. That
 * overload decides by type whether YRComparisonForecastPeriodFragmentAdapter reads the object. For
 * any other __typename the step keeps its typename, but its fragment is null. toJson mirrors this:
 * it writes __typename and then writes the fragment fields only when a fragment is present.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BPossibleTypes
import com.apollographql.apollo3.api.BooleanExpression
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object WeatherStepAdapter2 : Adapter<YRComparisonDayFragment.WeatherStep> {
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): YRComparisonDayFragment.WeatherStep {
    var typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename throws IllegalStateException here, before the fragments adapter runs.
    if (typename == null) throw IllegalStateException("__typename was not found")

    // The fragments adapter reads the same object again.
    reader.rewind()
    val fragments = WeatherStepFragmentsAdapter.fromJson(reader, customScalarAdapters)

    return YRComparisonDayFragment.WeatherStep(
        __typename = typename,
        fragments = fragments
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: YRComparisonDayFragment.WeatherStep) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Delegates to the Fragments adapter, so the null check there decides whether any field
    // follows __typename.
    WeatherStepFragmentsAdapter.toJson(writer, customScalarAdapters, value.fragments)
  }

  object WeatherStepFragmentsAdapter :
      Adapter<YRComparisonDayFragment.WeatherStep.Fragments> {
    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): YRComparisonDayFragment.WeatherStep.Fragments {
      var typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      if (typename == null) throw IllegalStateException("__typename was not found")

      reader.rewind()
      // The typename is passed on, so the overload can choose the fragment without scanning for
      // the key a third time.
      return fromJson(reader, customScalarAdapters, typename)
    }

    private fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters,
                         __typename: String): YRComparisonDayFragment.WeatherStep.Fragments {
      // Starts null and is set only when the type test below matches. BPossibleTypes is evaluated
      // with an empty variable set, so __typename alone decides: "YrForecast" reads the fragment,
      // and any other name leaves it null.
      var yRComparisonForecastPeriodFragment:
          YRComparisonForecastPeriodFragment? = null
      // The fragment is only present when the object is a YrForecast.
      if (BooleanExpression.Element(BPossibleTypes(arrayOf("YrForecast").toSet()))
          .evaluate(emptySet(), __typename)) {
        yRComparisonForecastPeriodFragment =
            YRComparisonForecastPeriodFragmentAdapter.fromJson(reader, customScalarAdapters)
      }

      return YRComparisonDayFragment.WeatherStep.Fragments(
          yRComparisonForecastPeriodFragment = yRComparisonForecastPeriodFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
        value: YRComparisonDayFragment.WeatherStep.Fragments) {
      val fragment = value.yRComparisonForecastPeriodFragment
      // With a null fragment only __typename is written for the step. Reading that output back
      // gives a null fragment again whenever the typename is not YrForecast.
      if (fragment != null) {
        YRComparisonForecastPeriodFragmentAdapter.toJson(writer, customScalarAdapters, fragment)
      }
    }

    val RESPONSE_NAMES: List<String> = listOf("__typename")
  }

  val RESPONSE_NAMES: List<String> = listOf("__typename")
}
