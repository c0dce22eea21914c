/*
 * Turns incoming Firebase Cloud Messaging data messages into a system notification that opens
 * MainActivity. onMessageReceived filters out messages with empty data. sendNotification then
 * builds the notification, and createIntent copies the message's "id" and "type" values into the
 * launch intent as extras. On Android O and later, a high-importance channel is created before the
 * notification is built, because newer versions require a channel.
 */
package meltalia.rv.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import meltalia.rv.R
import meltalia.rv.main.view.MainActivity

open class MessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d(Constants.TAGS.HOME_TAG.value, "Notificación: ${remoteMessage.data}")
        // A message with only a notification payload and no data produces no notification here.
        if (remoteMessage.data.isNotEmpty()) {
            sendNotification(remoteMessage)
        }
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {
        val intent = createIntent(remoteMessage)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and overwrites its
        // extras, so the newest message's id and type are the ones delivered. FLAG_ONE_SHOT lets
        // the intent fire only once.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val largeIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_logo)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "RV_CHANNEL_ID"
            val channel = NotificationChannel(channelId, "Rezandovoy Channel", NotificationManager.IMPORTANCE_HIGH)
            // Creating a channel that already exists with this id does no harm, so calling this on
            // every message is fine.
            notificationManager.createNotificationChannel(channel)
            notificationBuilder = NotificationCompat.Builder(this, channelId)
        } else {
            notificationBuilder = NotificationCompat.Builder(this)
        }
        notificationBuilder.setSmallIcon(R.mipmap.ic_logo).setLargeIcon(largeIcon).setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)

        // Title and body come only from the notification payload. A data-only message shows just
        // the icon.
        if (remoteMessage.notification != null) {
            notificationBuilder.setContentTitle(remoteMessage.notification!!.title)
            notificationBuilder.setContentText(remoteMessage.notification!!.body)
        }

        // The fixed id 0 means each new message replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }


    /**
     * A missing "id" or "type" key becomes an empty string and is then left out of the extras. For
     * example, data {"type":"x"} sets only NOTIFICATION_TYPE.
     */
    private fun createIntent(remoteMessage: RemoteMessage): Intent {

        val type = if (remoteMessage.data["type"] != null) remoteMessage.data["type"]!! else ""
        val id = if (remoteMessage.data["id"] != null) remoteMessage.data["id"]!! else ""

        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (id.isNotEmpty()) intent.putExtra(Constants.BUNDLE_KEYS.ID.value, id)
        if (type.isNotEmpty()) intent.putExtra(Constants.BUNDLE_KEYS.NOTIFICATION_TYPE.value, type)
        return intent
    }

}
