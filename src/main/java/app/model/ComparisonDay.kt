/*
 * Groups one calendar date with the weather steps compared for it.
 */
package app.model

import java.time.LocalDate

data class ComparisonDay(val date: LocalDate, val weatherSteps: List<WeatherStep>)
