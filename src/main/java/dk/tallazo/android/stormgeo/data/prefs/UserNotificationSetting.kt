/*
 * Stores one notification choice for a saved place or the geolocation, with a delivery time
 * encoded by a custom serializer. createDefault builds a disabled setting whose time comes from
 * configured strings.
 */
package dk.tallazo.android.stormgeo.data.prefs

import java.time.LocalTime
import java.time.OffsetTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import serializers.OffsetTimeSerializer

@Serializable
data class UserNotificationSetting(
    val enabled: Boolean = false,
    val placeId: Long? = null,
    val isGeoLocation: Boolean = false,
    // Not persisted; always null after deserialization
    @Transient
    val placeTitle: String? = null,
    @Serializable(with = OffsetTimeSerializer::class)
    val timePoint: OffsetTime? = null
) {
    companion object {
        /**
         * Only TOMORROW takes the tomorrow string; a parsed time such as "07:30" gets today's
         * current system offset, and malformed strings make LocalTime.parse throw.
         */
        fun createDefault(type: NotificationType, defaultNotificationTime: String, defaultNotificationTimeForTomorrow: String) =
            UserNotificationSetting(
                timePoint = OffsetTime.of(
                    LocalTime.parse(
                        if (type == NotificationType.TOMORROW) defaultNotificationTimeForTomorrow else defaultNotificationTime
                    ), OffsetTime.now().offset
                )
            )
    }
}
