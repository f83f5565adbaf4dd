/*
 * Defines the notification channel kinds, each holding string resource ids for its name and
 * channel id plus a priority flag, and turns each into an Android NotificationChannel.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import dk.tallazo.android.stormgeo.R

/** A container for all of the different types of notifications that the user may be notified about. */

class NotificationChannels {

  enum class NotificationChannelType(
      val channelNameRes: Int,
      val channelIdRes: Int,
      val highPriority: Boolean
  ) {

    DEFAULT(
        R.string.notification_channel_weather_forecast, R.string.default_notification_channel_id,
        false
    ),
    EXTREME_WEATHER(
        R.string.notification_channel_weather_extreme, R.string.extreme_weather_notification_channel_id,
        true
    ),
    MESSAGE(
        R.string.notification_channel_message, R.string.message_notification_channel_id, false
    );

    /**
     * Id and name are resolved through ctx; highPriority selects IMPORTANCE_HIGH, so only
     * EXTREME_WEATHER gets it. This constructor needs API 26.
     */
    fun asNotificationChannel(ctx: Context): NotificationChannel {
      return NotificationChannel(
          ctx.getString(channelIdRes), ctx.getString(channelNameRes),
          if (highPriority) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
      )
    }
  }

}
