/*
 * Compiled selection sets for a date and its list of forecast steps. Each step always selects
 * __typename, and PeriodFields' fields apply only to steps whose type is YrForecast.
 */
package app.selections

import app.weather.model.ComparisonForecastPeriod
import app.weather.model.Date2 as Date
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.notNull

/**
 * YRComparisonDayFragment: date and weatherSteps, each step a YrForecast with PeriodFields.
 */
object YrForecastSelections {
  /**
   * The selections inside each weather step. This list must stay above fields: fields reads it
   * while the object initializes, and a later declaration would still be null at that point.
   */
  @JvmField
  val yrForecastSelections: List<CompiledSelection> = listOf(
      CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
      CompiledFragment.Builder("YrForecast", listOf("YrForecast")).selections(PeriodFields.fields).build()
  )

  /**
   * The top level: a non-null date, and a non-null list of non-null steps that take the step
   * selections above.
   */
  @JvmField
  val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder("date", Date.descriptor.notNull()).build(),
      CompiledField.Builder("weatherSteps", CompiledListType(ComparisonForecastPeriod.descriptor.notNull()).notNull()).selections(yrForecastSelections).build()
  )
}
