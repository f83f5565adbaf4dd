/*
 * Holds four composable lambdas built when the object initialises, each wrapping one of the nested
 * function objects with f.g_2.i and a fixed key. Every nested object calls z() when its masked
 * flags equal 2 and r() is true, and otherwise draws its content. The two navigation objects draw
 * the same icon with the same description and tint, SettingsDialog draws DailyDetailedForecastTab
 * from sample data, and Snackbar passes settingsDialogContent to m5_2.b.
 */
package app.forecast3

import h0.m5_2
import model.DailyForecast
import preview.SampleDailyForecast
import theme.AppIcons
import theme.extendedColors

object FrontPageComposables {
	@JvmField
	var navigationIconContent: sn.p_2<m0.g_2, Int, hn.q_2> =
		f.g_2.i(-985543260, false, NavigationIcon) as sn.p_2<m0.g_2, Int, hn.q_2>

	@JvmField
	var navigationIconAltContent: sn.p_2<m0.g_2, Int, hn.q_2> =
		f.g_2.i(-985548314, false, NavigationIconAlt) as sn.p_2<m0.g_2, Int, hn.q_2>

	@JvmField
	var settingsDialogContent: sn.p_2<m0.g_2, Int, hn.q_2> =
		f.g_2.i(-985548141, false, SettingsDialog) as sn.p_2<m0.g_2, Int, hn.q_2>

	/**
	 * Snackbar reads settingsDialogContent when it is invoked, not when this field is built, and
	 * that field is set earlier in the object's initialisation.
	 */
	@JvmField
	var snackbarContent: sn.p_2<m0.g_2, Int, hn.q_2> =
		f.g_2.i(-985548035, false, Snackbar) as sn.p_2<m0.g_2, Int, hn.q_2>

	object NavigationIcon : tn.l_2(2), sn.p_2<m0.g_2, Int, hn.q_2> {
		override fun invoke(composer: m0.g_2, changedFlags: Int): hn.q_2 {
			if (((changedFlags and 0xb) xor 2) == 0 && composer.r()) {
				composer.z()
			} else {
				h0.z2_2.b(
					AppIcons.navigationIcon,
					f.a_2.N(dk.tallazo.android.stormgeo.R.string.settings_notifications_navigation_icon_description, composer),
					null,
					extendedColors(composer.C(h0.w0_2.a_5), composer).navigationIconTint,
					composer, 0, 4,
				)
			}
			return hn.q_2.a
		}
	}

	/**
	 * Same body as NavigationIcon: the icon, description string and tint are identical.
	 */
	object NavigationIconAlt : tn.l_2(2), sn.p_2<m0.g_2, Int, hn.q_2> {
		override fun invoke(composer: m0.g_2, changedFlags: Int): hn.q_2 {
			if (((changedFlags and 0xb) xor 2) == 0 && composer.r()) {
				composer.z()
			} else {
				h0.z2_2.b(
					AppIcons.navigationIcon,
					f.a_2.N(dk.tallazo.android.stormgeo.R.string.settings_notifications_navigation_icon_description, composer),
					null,
					extendedColors(composer.C(h0.w0_2.a_5), composer).navigationIconTint,
					composer, 0, 4,
				)
			}
			return hn.q_2.a
		}
	}

	object SettingsDialog : tn.l_2(2), sn.p_2<m0.g_2, Int, hn.q_2> {
		override fun invoke(composer: m0.g_2, changedFlags: Int): hn.q_2 {
			if (((changedFlags and 0xb) xor 2) == 0 && composer.r()) {
				composer.z()
			} else {
				// SampleDailyForecast's forecast value is cast to DailyForecast, and any other
				// type throws ClassCastException.
				DailyDetailedForecastTab(SampleDailyForecast().forecast.value as DailyForecast, false, null, composer, 8, 6)
			}
			return hn.q_2.a
		}
	}

	object Snackbar : tn.l_2(2), sn.p_2<m0.g_2, Int, hn.q_2> {
		override fun invoke(composer: m0.g_2, changedFlags: Int): hn.q_2 {
			if (((changedFlags and 0xb) xor 2) == 0 && composer.r()) {
				composer.z()
			} else {
				m5_2.b(null, null, 0L, 0L, null, 0.0f, settingsDialogContent, composer, 1572864, 63)
			}
			return hn.q_2.a
		}
	}
}
