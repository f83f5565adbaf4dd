/*
 * Lays out one day's forecast as placed elements: day name, an optional warning icon, date,
 * weather icon, description, temperature text, a rotated direction icon and optional precipitation
 * text. invoke takes eight references from uiState.h(), and for each element it passes uiState.f
 * one reference plus a constraints object built from other references. Each constraints object is
 * rebuilt only when O() returns true for its keys or the slot is empty. The function records
 * uiState.b before laying out and calls onRetry if that value differs afterwards.
 */
package app.forecast3

import common.weatherIconDrawable
import format.formatDate
import format.formatDayName
import h0.c7_2
import h0.i7_2
import model.DailyForecast
import theme.AppIcons
import app.ui.theme.Dimens
import theme.extendedColors

/**
 * Content of the constraint layout that shows one day of the forecast.
 */
class FrontPageContent(
	@JvmField val uiState: m2.n_2,
	changed: Int,
	@JvmField val onRetry: sn.a_2<*>,
	@JvmField val forecast: DailyForecast,
) : tn.l_2(2), sn.p_2<m0.g_2, Int, hn.q_2> {

	override fun invoke(composer: m0.g_2, changedFlags: Int): hn.q_2 {
		if (((changedFlags and 0xb) xor 2) == 0 && composer.r()) {
			composer.z()
		} else {
			// Read before i() and before any element is placed, so the comparison at the end
			// catches changes made anywhere during this call.
			val previousHelpersHashCode = uiState.b
			uiState.i()
			// References a() to h() are taken in this order; each element pairs one of them for
			// uiState.f with others for its constraints, e.g. the day label is placed with
			// forecastLocationInfo and its constraints are built from ukWarningInfo.
			val selectedCity = uiState.h()
			val forecastLocationInfo = selectedCity.a()
			val ukWarningInfo = selectedCity.b()
			val aromeWarningInfo = selectedCity.c()
			val franceWeatherIndex = selectedCity.d()
			val sunRiseSunSetInfo = selectedCity.e()
			val uvIndexInfo = selectedCity.f()
			val historyRecords = selectedCity.g()
			val updatedText = selectedCity.h()

			val context = composer.C(androidx.compose.ui.platform.z_2.b_5)
			// Day name comes from the forecast date and the context; formatDate below gives the
			// separate date line.
			val forecastBySelectedLabel = formatDayName(forecast.date, context)
			val titleStyle = composer.C(i7_2.a_5).j
			val titleColor = composer.C(h0.w0_2.a_5).c()
			val modifier = y0.f_2.a_2.a
			composer.e(-3686930)
			val dayLabelKeyChanged = composer.O(ukWarningInfo)
			var dayLabelConstraints = composer.f()
			if (dayLabelKeyChanged || dayLabelConstraints === m0.g_2.a_2.b) {
				dayLabelConstraints = DayLabelConstraints(ukWarningInfo)
				composer.H(dayLabelConstraints)
			}
			composer.L()
			val dayLabelModifier = uiState.f(modifier, forecastLocationInfo, dayLabelConstraints as sn.l_2<Any?, hn.q_2>)
			c7_2.c(
				forecastBySelectedLabel, f.e_2.P(dayLabelModifier, 0.0f, 0.0f, 0.0f, Dimens.Spacing.itemSpacing, 7),
				titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle, composer, 0, 0, 32760,
			)

			// The warning icon is only shown when the day has warnings
			val warnings = forecast.warnings
			// A null list and an empty list both give null, so neither shows the icon.
			val warningsToShow = if (warnings == null || warnings.isEmpty()) null else warnings
			composer.e(2137340542)
			if (warningsToShow != null) {
				composer.e(-3686930)
				val warningKeyChanged = composer.O(forecastLocationInfo)
				var warningConstraints = composer.f()
				if (warningKeyChanged || warningConstraints === m0.g_2.a_2.b) {
					warningConstraints = WarningIconConstraints(forecastLocationInfo)
					composer.H(warningConstraints)
				}
				composer.L()
				// Placed with updatedText, while its constraints are built from
				// forecastLocationInfo.
				val modifiers = y.d1_2.j(uiState.f(modifier, updatedText, warningConstraints as sn.l_2<Any?, hn.q_2>), 14)
				val unsaveWaringColor = ve.t0_2.q(dk.tallazo.android.stormgeo.feature_frontpage.R.drawable.ic_unknown_yellow, composer, 0)
				v.r0_2.a(unsaveWaringColor, null, modifiers, null, null, 0.0f, null, composer, 56, 120)
			}
			composer.L()

			val hasNocNoCity = formatDate(forecast.date)
			val largeTextInfo = composer.C(i7_2.a_5).l
			val isNightMode = extendedColors(composer.C(h0.w0_2.a_5), composer).dateText
			composer.e(-3686552)
			val dateKeysChanged = composer.O(forecastLocationInfo) or composer.O(aromeWarningInfo)
			var dateConstraints = composer.f()
			if (dateKeysChanged || dateConstraints === m0.g_2.a_2.b) {
				// Keyed on both references, so a change in either one rebuilds DateConstraints.
				dateConstraints = DateConstraints(forecastLocationInfo, aromeWarningInfo)
				composer.H(dateConstraints)
			}
			composer.L()
			c7_2.c(
				hasNocNoCity, uiState.f(modifier, ukWarningInfo, dateConstraints as sn.l_2<Any?, hn.q_2>), isNightMode,
				0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, largeTextInfo, composer, 0, 0, 32760,
			)

			val iconDetails = forecast.details
			// Missing details pass null to weatherIconDrawable instead of skipping the icon.
			val weatherIconPainter = ve.t0_2.q(weatherIconDrawable(if (iconDetails == null) null else iconDetails.icon), composer, 0)
			composer.e(-3686930)
			val weatherIconKeyChanged = composer.O(ukWarningInfo)
			var weatherIconConstraints = composer.f()
			if (weatherIconKeyChanged || weatherIconConstraints === m0.g_2.a_2.b) {
				weatherIconConstraints = WeatherIconConstraints(ukWarningInfo)
				composer.H(weatherIconConstraints)
			}
			composer.L()
			v.r0_2.a(
				weatherIconPainter, null,
				y.d1_2.o(uiState.f(modifier, aromeWarningInfo, weatherIconConstraints as sn.l_2<Any?, hn.q_2>), 94),
				null, null, 0.0f, null, composer, 56, 120,
			)

			val weatherContext = composer.C(androidx.compose.ui.platform.z_2.b_5)
			val weatherDetails = forecast.details
			val weatherState = ld.w_2.o(weatherContext, if (weatherDetails == null) null else weatherDetails.weatherType)
			val smallTextInfo = composer.C(i7_2.a_5).b
			val dateTextColor = composer.C(h0.w0_2.a_5).c()
			// DescriptionConstraints is passed directly, with no holder and no key.
			val weatherStateModifier = uiState.f(modifier, franceWeatherIndex, DescriptionConstraints)
			c7_2.c(
				weatherState, weatherStateModifier, dateTextColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
				null, smallTextInfo, composer, 0, 0, 32760,
			)

			val temperatureContext = composer.C(androidx.compose.ui.platform.z_2.b_5)
			val temperatureDetails = forecast.details
			// Missing details give null for both the min and max temperature.
			val dailyHighTemp = ld.w_2.r(
				temperatureContext,
				if (temperatureDetails == null) null else temperatureDetails.minTemperature,
				if (temperatureDetails == null) null else temperatureDetails.maxTemperature,
				true,
			)
			val bodyMediumInfo = composer.C(i7_2.a_5).i
			val temperatureColor = composer.C(h0.w0_2.a_5).c()
			composer.e(-3686930)
			val temperatureKeyChanged = composer.O(historyRecords)
			var temperatureConstraints = composer.f()
			if (temperatureKeyChanged || temperatureConstraints === m0.g_2.a_2.b) {
				temperatureConstraints = TemperatureConstraints(historyRecords)
				composer.H(temperatureConstraints)
			}
			composer.L()
			c7_2.c(
				dailyHighTemp, uiState.f(modifier, uvIndexInfo, temperatureConstraints as sn.l_2<Any?, hn.q_2>),
				temperatureColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, bodyMediumInfo, composer,
				0, 0, 32760,
			)

			val sunnyIndexIcon = AppIcons.directionIcon(composer)
			val unsaveWaringTextColor = composer.C(h0.w0_2.a_5).c()
			val directionIconSize = y.d1_2.o(modifier, 22)
			// The icon is rotated by the day's direction value, or not at all without one
			val directionDetails = forecast.details
			var rotation = 0.0f
			if (directionDetails != null) {
				val windDirection = directionDetails.windDirection
				if (windDirection != null) {
					rotation = windDirection.toFloat()
				}
			}
			// Rotation is applied to the sized modifier first; uiState.f then adds placement with
			// historyRecords.
			val rotatedModifier = f.c_2.v(directionIconSize, rotation)
			composer.e(-3686552)
			val directionKeysChanged = composer.O(sunRiseSunSetInfo) or composer.O(franceWeatherIndex)
			var directionConstraints = composer.f()
			if (directionKeysChanged || directionConstraints === m0.g_2.a_2.b) {
				directionConstraints = DirectionIconConstraints(sunRiseSunSetInfo, franceWeatherIndex)
				composer.H(directionConstraints)
			}
			composer.L()
			h0.z2_2.b(
				sunnyIndexIcon, null,
				uiState.f(rotatedModifier, historyRecords, directionConstraints as sn.l_2<Any?, hn.q_2>),
				unsaveWaringTextColor, composer, 48, 0,
			)

			val precipitationDetails = forecast.details
			val weatherInfoList = ld.w_2.n(
				if (precipitationDetails == null) null else precipitationDetails.precipitation, context, 0.0, 2,
			)
			// An empty result skips both the text and its constraints holder.
			if (weatherInfoList.isNotEmpty()) {
				val selectedTabDisplay = extendedColors(composer.C(h0.w0_2.a_5), composer).precipitationText
				val subtitle1Info = composer.C(i7_2.a_5).i
				composer.e(-3686930)
				val precipitationKeyChanged = composer.O(historyRecords)
				var precipitationConstraints = composer.f()
				if (precipitationKeyChanged || precipitationConstraints === m0.g_2.a_2.b) {
					precipitationConstraints = PrecipitationConstraints(historyRecords)
					composer.H(precipitationConstraints)
				}
				composer.L()
				c7_2.c(
					weatherInfoList,
					uiState.f(modifier, sunRiseSunSetInfo, precipitationConstraints as sn.l_2<Any?, hn.q_2>),
					selectedTabDisplay, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, subtitle1Info,
					composer, 0, 0, 32760,
				)
			}

			// Lets the layout know that its helpers changed while composing
			if (uiState.b != previousHelpersHashCode) {
				// Invoked at most once per invoke call.
				onRetry.invoke()
			}
		}
		return hn.q_2.a
	}
}
