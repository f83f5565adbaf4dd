/*
 * Declares a class with no members; WidgetFullDayMapper takes one as a constructor parameter.
 */
package app.mappers

class ForecastMappers
