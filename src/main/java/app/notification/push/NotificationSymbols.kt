/*
 * Extension properties on Symbol's companion give the push notification's names, read as
 * Symbol.CLEAR_SKY_DAY and so on. Each getter returns a Symbol value on every read and stores
 * nothing.
 */
package app.notification.push

import app.weather.model.Symbol

/*
 * The push notification's weather-symbol names, joined to the app's [Symbol] values, so that the
 * content builder picks its glyph from the symbol the forecast carries.
 */
val Symbol.Companion.CLEAR_SKY_DAY get() = Symbol.CLEAR_DAY
/**
 * Several names share one value, so the mapping can't be reversed: here and at MOON, both give
 * CLEAR_NIGHT.
 */
val Symbol.Companion.CLEAR_SKY_NIGHT get() = Symbol.CLEAR_NIGHT
val Symbol.Companion.SUNNY_DAY get() = Symbol.CLOUDY_LIGHT_DAY
val Symbol.Companion.SUNNY_NIGHT get() = Symbol.CLOUDY_LIGHT_NIGHT
val Symbol.Companion.FAIR_DAY get() = Symbol.CLEAR_POLAR
val Symbol.Companion.FAIR_NIGHT get() = Symbol.PARTLY_CLOUDY_POLAR
val Symbol.Companion.LIGHT_RAIN_DAY get() = Symbol.LIGHT_RAIN
val Symbol.Companion.LIGHT_RAIN_NIGHT get() = Symbol.RAIN_SHOWERS_NIGHT
val Symbol.Companion.LIGHT_RAIN_ISOLATED_DAY get() = Symbol.RAIN_SHOWERS_DAY
/**
 * This name and LIGHT_RAIN_SHOWERS both give RAIN_SHOWERS_POLAR.
 */
val Symbol.Companion.LIGHT_RAIN_ISOLATED_NIGHT get() = Symbol.RAIN_SHOWERS_POLAR
val Symbol.Companion.LIGHT_RAIN_SHOWERS get() = Symbol.RAIN_SHOWERS_POLAR
/**
 * The day and night names both give RAIN, so the notification shows the same glyph at any hour.
 */
val Symbol.Companion.HEAVY_RAIN_DAY get() = Symbol.RAIN
val Symbol.Companion.HEAVY_RAIN_NIGHT get() = Symbol.RAIN
val Symbol.Companion.MIXED_RAIN_OR_SNOW_DAY get() = Symbol.SLEET
val Symbol.Companion.MIXED_RAIN_OR_SNOW_NIGHT get() = Symbol.SLEET_SHOWERS_NIGHT
val Symbol.Companion.MIXED_RAIN_OR_SNOW_DAY_SNOW get() = Symbol.SLEET_SHOWERS_DAY
val Symbol.Companion.MIXED_RAIN_OR_SNOW_NIGHT_SNOW get() = Symbol.SNOW_SHOWERS_NIGHT
/**
 * Day and night snowfall differ: SNOW by day, SNOW_SHOWERS_POLAR by night.
 */
val Symbol.Companion.HEAVY_SNOWFALL_DAY get() = Symbol.SNOW
val Symbol.Companion.HEAVY_SNOWFALL_NIGHT get() = Symbol.SNOW_SHOWERS_POLAR
val Symbol.Companion.LIGHT_SNOWFALL_DAY get() = Symbol.SNOW_SHOWERS_DAY
val Symbol.Companion.THUNDERY get() = Symbol.THUNDER_RAIN
val Symbol.Companion.THUNDERY_WITHOUT_RAIN get() = Symbol.RAIN_SHOWERS_THUNDER_DAY
val Symbol.Companion.MOON get() = Symbol.CLEAR_NIGHT
