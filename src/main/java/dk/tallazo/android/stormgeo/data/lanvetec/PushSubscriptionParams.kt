/*
 * Models a serializable push-subscription request whose platform defaults to "Android" and whose
 * notification time may be null.
 */
package dk.tallazo.android.stormgeo.data.lanvetec

import kotlinx.serialization.Serializable

@Serializable
data class PushSubscriptionParams(
    val deviceId: String,
    val timestamp: String,
    val notificationType: NotificationType,
    val notificationTime: String?,
    val platform: String = "Android",
) {
    @Serializable
    enum class NotificationType(val value: String) {
        FORECAST_TODAY("forecast-today"),
        FORECAST_TOMORROW("forecast-tomorrow"),
        MESSAGE("message"),
        ;

        /**
         * Prints the hyphenated wire value, e.g. FORECAST_TODAY becomes "forecast-today".
         */
        override fun toString(): String = value
    }
}
