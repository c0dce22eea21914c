/*
 * Plays one audio URL in a service that is bound or started and shows an ExoPlayer media
 * notification. onStartCommand reads the url, title and tweet extras and then calls init. init
 * builds the player and the notification manager. The notification listener promotes the service
 * to the foreground when the notification is posted and stops the service when it is cancelled.
 * Bound clients get the instance through PlayerNotificationServiceBinder and can call play, pause,
 * disableButtons and enableButtons. These need init to have created mPlayer first, because it is
 * lateinit.
 */
package meltalia.rv.utils.player

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.os.Binder
import android.os.IBinder
import android.util.Log

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSource

import meltalia.rv.R
import meltalia.rv.utils.Constants

class PlayerNotificationService : Service() {

    var playerNotificationManager: PlayerNotificationManager? = null
    lateinit var mPlayer: SimpleExoPlayer
    lateinit var auxPlayer: SimpleExoPlayer
    private var dataSourceFactory: DataSource.Factory? = null
    /**
     * This id is passed to the notification manager and then comes back through
     * onNotificationPosted into startForeground.
     */
    private var notificationId = 123
    private var channelId = "RezandovoyAudio"

    private val binder: PlayerNotificationServiceBinder = PlayerNotificationServiceBinder()
    /**
     * These keep their previous values when a start intent lacks the matching extra.
     */
    var url = ""
    var title = ""
    var tweet = ""

    /**
     * An empty url stops the service before any player or notification is created.
     */
    fun init() {
        if (url.isEmpty()) {
            stopSelf()
            return
        }

        try {
            // A start for another audio while running replaces the player, so the one before stops.
            if (::mPlayer.isInitialized) mPlayer.release()
            mPlayer = SimpleExoPlayer.Builder(this).build()
            // Stops ExoPlayer from throwing when it is called from a thread other than the one it
            // was built on.
            mPlayer.setThrowsWhenUsingWrongThread(false)
            val mediaItem: MediaItem = MediaItem.fromUri(url)
            mPlayer.setMediaItem(mediaItem)
            mPlayer.prepare()
            mPlayer.setPlayWhenReady(true)
        } catch (e: Exception) {
            Log.d(Constants.TAGS.PLAYER_TAG.value, "Exception init Mediaplayer in service $e")
        }

        // A new manager is created on every init. The title and tweet fields are read when the
        // notification is built, so it shows their current values.
        playerNotificationManager =
            PlayerNotificationManager.createWithNotificationChannel(
                this,
                channelId,
                R.string.channel_name,
                R.string.channel_desc,
                notificationId,
                object : PlayerNotificationManager.MediaDescriptionAdapter {

                    override fun createCurrentContentIntent(player: Player): PendingIntent? {
                        // Falls back to an empty Intent if the package has no launch intent.
                        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: Intent()
                        return PendingIntent.getActivity(
                            this@PlayerNotificationService,
                            0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                        )

                    }

                    override fun getCurrentContentText(player: Player): String? {
                        return tweet
                    }

                    override fun getCurrentContentTitle(player: Player): String? {
                        return title
                    }

                    // Returning null shows no large icon, and the callback is never used.
                    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
                        return null
                    }
                },
                object : PlayerNotificationManager.NotificationListener {
                    override fun onNotificationPosted(notificationId: Int, notification: Notification, onGoing: Boolean) {
                        // Starting in the foreground once the notification exists keeps playback
                        // going while the app is in the background.
                        startForeground(notificationId, notification)
                    }

                    override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                        stopForeground(true)
                        stopSelf()
                    }
                })

        playerNotificationManager?.let {
            it.setPlayer(mPlayer)
        }
    }

    fun pause() {
        mPlayer.pause()
    }

    fun play() {
        mPlayer.play()
    }

    /**
     * Hides the previous, next and play/pause actions and detaches the player from the
     * notification. enableButtons undoes all of this.
     */
    fun disableButtons() {
        playerNotificationManager?.apply {
            setUsePreviousAction(false)
            setUseNextAction(false)
            setUsePlayPauseActions(false)
            setPlayer(null)
        }
    }

    fun enableButtons() {
        playerNotificationManager?.apply {
            setUsePreviousAction(true)
            setUseNextAction(true)
            setUsePlayPauseActions(true)
            setPlayer(mPlayer)
        }
    }

    inner class PlayerNotificationServiceBinder : Binder() {
        //Funcion publica dentro de esta clase que da acceso al playerservice
        fun getService(): PlayerNotificationService {
            return this@PlayerNotificationService
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.apply {
            getStringExtra(Constants.BUNDLE_KEYS.URI.value)?.let {
                url = it
            }
            getStringExtra(Constants.BUNDLE_KEYS.TITLE.value)?.let {
                title = it
            }
            getStringExtra(Constants.BUNDLE_KEYS.TWEET.value)?.let {
                tweet = it
            }
        }
        init()
        return Service.START_NOT_STICKY
    }

    fun stopService() {
        stopSelf()
        onDestroy()
    }

    /**
     * The player is released only if init got as far as creating it.
     */
    override fun onDestroy() {
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = null
        if (::mPlayer.isInitialized) {
            mPlayer.release()
        }
        super.onDestroy()
    }

    /**
     * Stops playback when the user removes the app's task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

}
