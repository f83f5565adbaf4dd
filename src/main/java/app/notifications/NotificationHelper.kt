/*
 * Builds and posts one notification on the given channel type, with auto-cancel, a shared group
 * key, the default sound and high priority.
 */
package app.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import app.notifications.NotificationChannels.NotificationChannelType
import dk.tallazo.android.stormgeo.R
import kotlin.random.Random

/** Helper to consistently build and show a notification.  */
class NotificationHelper {

  /**
   * With the random default id, each call adds a new notification instead of replacing an earlier
   * one.
   */
  fun showNotification(
      ctx: Context,
      title: String,
      messageBody: String,
      notificationChannelType: NotificationChannelType = NotificationChannelType.DEFAULT,
      notificationId: Int = Random.nextInt(),
      pendingIntent: PendingIntent? = null
  ) {
    // On Android O and later this id must name a registered channel, as NotificationsInitializer
    // creates.
    val notificationBuilder = NotificationCompat
        .Builder(ctx, ctx.getString(notificationChannelType.channelIdRes))
        .setContentTitle(title)
        .setSmallIcon(R.drawable.ic_notification_small)
        .setContentText(messageBody)
        .setAutoCancel(true)
        .setGroup(ctx.getString(R.string.notification_group_key))
        .also {
          val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
          it.setSound(defaultSoundUri, AudioManager.STREAM_NOTIFICATION)
          // Sound and priority take effect before O; from O the channel importance decides.
          it.setPriority(NotificationCompat.PRIORITY_HIGH)
          it.setContentIntent(pendingIntent)
        }
    val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE)
    if (notificationManager is NotificationManager) {
      notificationManager.notify(notificationId, notificationBuilder.build())
    }
  }
}
