/*
 * Extension properties that classify a stored notification type and translate it into the push
 * subscription's forecast type.
 */
package app.settings

import dk.tallazo.android.stormgeo.data.lanvetec.PushSubscriptionParams
import dk.tallazo.android.stormgeo.data.prefs.NotificationType

val NotificationType.isExtremeWeather: Boolean
    get() = this == NotificationType.EXTREME_WEATHER

/**
 * Only TODAY and TOMORROW map; any other value throws NotImplementedError.
 */
val NotificationType.toForecastType: PushSubscriptionParams.NotificationType
    get() = when (this) {
        NotificationType.TODAY -> PushSubscriptionParams.NotificationType.FORECAST_TODAY
        NotificationType.TOMORROW -> PushSubscriptionParams.NotificationType.FORECAST_TOMORROW
        else -> throw NotImplementedError()
    }
