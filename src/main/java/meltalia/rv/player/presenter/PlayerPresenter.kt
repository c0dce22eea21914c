/*
 * Drives a prayer audio screen: it fills the view with the prayer's texts and background images,
 * picks a downloaded file or the remote URL as the audio source, and switches playback between the
 * local ExoPlayer and a Cast session. initImages must run before initAudio and the favourite or
 * share actions, because they read the prayer it stores. setPlayer must run before
 * configureCastPlayer and the play button handler, which rely on its players. Once the player is
 * ready, one repeating CountDownTimer ticks every second to move the seek bar, update the played
 * time, auto-hide the controls and mark the prayer as listened. At the end of each countdown it
 * changes the background image.
 */
package meltalia.rv.player.presenter

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.CountDownTimer
import android.util.Log
import android.view.View

import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import meltalia.rv.BuildConfig
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.presenter.BasePresenter
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Oracion
import meltalia.rv.main.view.MainActivity
import meltalia.rv.player.callback.PlayerCallback
import meltalia.rv.utils.CalendarUtils
import meltalia.rv.utils.Constants
import meltalia.rv.utils.DownloadFileAsync
import meltalia.rv.utils.GoogleAnalyticsHelper
import meltalia.rv.utils.player.PlayerNotificationService

/**
 * Also answers framework MediaPlayer completion and buffering events, and receives download
 * progress as the DownloadFileAsync callback.
 */
class PlayerPresenter @Inject constructor() : BasePresenter(), MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener,
        DownloadFileAsync.Callback {

    @Inject
    lateinit var mView: PlayerCallback
    lateinit var pray: Oracion
    /**
     * Only ever increments, once per finished countdown, and is passed as is to
     * changeBackgroundImage.
     */
    var imageCounter: Int = 0
    /**
     * Cycles through 0, 1, 2, 3 via incrementImagePosition.
     */
    var imagePosition: Int = 0
    lateinit var backgroundImages: ArrayList<String>
    lateinit var mediaPlayer: SimpleExoPlayer
    var castPlayer: CastPlayer? = null
    /**
     * Points at mediaPlayer or castPlayer; the Cast session listener swaps it, and every play,
     * pause and seek goes through it.
     */
    lateinit var currentPlayer: Player
    /**
     * Stays 0 until startPlaying reads the duration; while it is 0, getPercentageListened returns
     * "0".
     */
    private var mediaFileLengthInMilliseconds: Int = 0
    /**
     * A count of its own, not read from the player: each tick adds 1000 while the local player
     * plays, and seeks and Cast hand-back overwrite it. Starting at -1000 means the first playing
     * tick brings it to 0.
     */
    private var milisecondsPlayed: Long = -1000L
    var timer: CountDownTimer? = null
    var playerNotificationService: PlayerNotificationService? = null
    /**
     * Time since the last background tap, grown by 1000 per visible tick and compared with
     * TIME_TO_HIDE_BUTTONS.
     */
    private var millisPlayBarShowing: Long = 0
    private var playerControlsShowing: Boolean = true
    /**
     * Makes sure setListenedItem runs at most once for this presenter.
     */
    private var setAsListened: Boolean = false
    private var url: String = ""
    lateinit var activity: Activity
    /**
     * While true, the play bar is never auto-hidden.
     */
    var infoShowing: Boolean = false

    var mRouter: MediaRouter? = null
    var mSelector: MediaRouteSelector? = null
    var mCallback: MediaRouter.Callback? = null

    /**
     * One full countdown of 180000 ms, i.e. the background image changes every three minutes.
     */
    private val CHANGE_IMAGE_TIME: Long = 180000L
    /**
     * With one tick per second, the controls hide after eight visible ticks without a tap.
     */
    private val TIME_TO_HIDE_BUTTONS: Long = 8000L
    private val LISTEN_TIME_PERCENT_TO_MARK_AS_LISTENED: Int = 90

    fun initImages(pray: Oracion) {
        // Stored first because setInfo and checkMetadata both read it.
        this.pray = pray
        setInfo()
        checkMetadata()
        backgroundImages = ArrayList()
        // Six image URLs, each built from the prayer's image folder plus a fixed suffix.
        backgroundImages.add(pray.ficheroImagenes + Constants.IMAGES.FIRST_IMAGE_URL.value)
        backgroundImages.add(pray.ficheroImagenes + Constants.IMAGES.SECOND_IMAGE_URL.value)
        backgroundImages.add(pray.ficheroImagenes + Constants.IMAGES.THIRD_IMAGE_URL.value)
        backgroundImages.add(pray.ficheroImagenes + Constants.IMAGES.FOURTH_IMAGE_URL.value)
        backgroundImages.add(pray.ficheroImagenes + Constants.IMAGES.FIFTH_IMAGE_URL.value)
        backgroundImages.add(pray.ficheroImagenes + Constants.IMAGES.SIXTH_IMAGE_URL.value)

        mView.setBackgroundImage(backgroundImages, false)
        // Moves the position from 0 to 1 on a fresh presenter.
        incrementImagePosition()
    }

    fun initAudio(audioUrl: String, activity: Activity) {
        url = audioUrl
        this.activity = activity
        // A saved download record for this prayer id decides whether a local copy is tried.
        val downloadedItem = if (this::pray.isInitialized && pray.id != null) localRepository.getDownloadedById(pray.id!!) else null
        if (downloadedItem != null) {
            Log.d(Constants.TAGS.PLAYER_TAG.value, "Playing pray ${pray.id!!} from local")
            val path: String = File(MainApplication.getApplicationInstance().getContext()
                    .filesDir, "/MisOraciones").absolutePath + "/"
            val file = File(path, downloadedItem.fileName)
            // The record alone is not enough: if the file is gone from filesDir/MisOraciones, the
            // remote URL stays and the view is not marked as downloaded.
            if (file.exists()) {
                url = file.absolutePath
                mView.setDownloaded()
            }
        } else {
            Log.d(Constants.TAGS.PLAYER_TAG.value, "Playing pray ${pray.id!!} from remote")
        }
        mView.startService(url, pray.titulo, pray.tweet)
    }

    fun setPlayer(player: SimpleExoPlayer) {
        this.mediaPlayer = player
        this.currentPlayer = mediaPlayer
        this.playerNotificationService = mView.getService()
        // STATE_READY can be reported more than once, such as after a seek; startPlaying then
        // refreshes the duration, but startTimer creates only one timer.
        mediaPlayer.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                if (state == Player.STATE_READY) {
                    startPlaying()
                }
            }
        })
        mediaPlayer.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (isPlaying) {
                    mView.changePlayButtonImage(false)
                } else if (currentPlayer == mediaPlayer) {
                    mView.changePlayButtonImage(true)
                }
            }
        })
    }

    fun startPlaying() {
        if (this::mediaPlayer.isInitialized) {
            mediaFileLengthInMilliseconds = mediaPlayer.duration.toInt()
            mView.configureSeekBar(mediaFileLengthInMilliseconds)
            // Formats mm:ss from the duration, e.g. 185000 ms gives 3 minutes and 185 - 180 = 5
            // seconds, shown as "03:05".
            mView.setTotalTime(
                    String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(mediaFileLengthInMilliseconds.toLong()),
                            TimeUnit.MILLISECONDS.toSeconds(mediaFileLengthInMilliseconds.toLong()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(mediaFileLengthInMilliseconds.toLong()))
                    )
            )
            startTimer()
        }
    }

    fun stopPlaying() {
        // currentPlayer is one of the two players below, so one may be checked twice; after stop
        // its isPlaying is false and the second check does nothing.
        if (this::currentPlayer.isInitialized && currentPlayer.isPlaying) {
            currentPlayer.stop()
        }
        if (this::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        if (castPlayer != null && castPlayer!!.isPlaying) {
            castPlayer!!.stop()
        }
    }

    fun pausePlaying() {
        if (this::currentPlayer.isInitialized && currentPlayer.isPlaying) {
            currentPlayer.pause()
        }
    }

    fun download(prayId: String) {
        if (this::pray.isInitialized) {
            val downloadFileAsync = DownloadFileAsync(
                    "pray$prayId",
                    MainApplication.getApplicationInstance().getContext(),
                    this
            )
            downloadFileAsync.localRepository = localRepository
            downloadFileAsync.pray = this.pray
            // Downloads under the tag "pray" plus the id, and reports through onProgress.
            downloadFileAsync.execute(pray.oracion_link + "/o.mp3")
        }
    }

    fun configureCastPlayer(context: Context, castButton: MediaRouteButton, audioUrl: String) {
        val castContext = CastContext.getSharedInstance(context)
        mRouter = MediaRouter.getInstance(context)
        // Limits the routes offered to those that take live audio or remote playback.
        mSelector = MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build()
        mCallback = CastCallback()
        CastButtonFactory.setUpMediaRouteButton(context, castButton)
        val action =
                MediaRouteActionProvider(context)
        action.routeSelector = mSelector!!
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        val mediaInfo = MediaInfo.Builder(audioUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(MimeTypes.AUDIO_MPEG)
                .setMetadata(mediaMetadata)
                .build()
        // Create a MediaQueueItem.
        val queueItem = MediaQueueItem.Builder(mediaInfo).build()
        // Handed to the Cast player when a session starts.
        val mediaItem: MediaItem = MediaItem.Builder()
                .setUri(audioUrl)
                .setMimeType(MimeTypes.AUDIO_MPEG)
                .build()

        castPlayer = CastPlayer(castContext)
        castPlayer!!.setSessionAvailabilityListener(object : SessionAvailabilityListener {
            override fun onCastSessionAvailable() {
                if (this@PlayerPresenter::mediaPlayer.isInitialized) {
                    // Hands playback over at the local position, pauses the local player and
                    // cancels the timer, so the played-time count and image changes stop while
                    // casting.
                    currentPlayer = castPlayer!!
                    currentPlayer.setMediaItem(mediaItem, mediaPlayer.currentPosition)
                    if (playerNotificationService != null) playerNotificationService!!.disableButtons()
                    mediaPlayer.pause()
                    currentPlayer.play()
                    if (timer != null) timer!!.cancel()
                }
            }

            override fun onCastSessionUnavailable() {
                if (playerNotificationService != null) playerNotificationService!!.enableButtons()
                currentPlayer = mediaPlayer
                // Resumes locally where the Cast receiver stopped and syncs the played-time count
                // to it. CountDownTimer.start restarts a full three-minute countdown.
                currentPlayer.seekTo(castPlayer!!.currentPosition)
                milisecondsPlayed = castPlayer!!.currentPosition
                currentPlayer.play()
                if (timer != null) {
                    timer!!.start()
                }
            }
        })
    }

    override fun onProgress(progress: Int, pray: Oracion?, downloaded: Boolean) {
        // Only a report of 100 with the downloaded flag counts as success; every other report
        // shows the error.
        if (progress == 100 && downloaded) {
            mView.downloadCompleted()
        } else {
            mView.showDownloadError()
        }
    }

    fun progressChanged(progress: Int, fromUser: Boolean) {
        // Only user drags seek, so setPlayBarProgress updates do not seek again.
        if (fromUser) {
            if (this::currentPlayer.isInitialized) {
                // Progress is in seconds, e.g. 42 becomes 42000 ms for both the seek and the
                // played-time count.
                currentPlayer.seekTo((progress * 1000).toLong())

                milisecondsPlayed = (progress * 1000).toLong()
            }

        }
    }

    fun onPlayButtonClicked() {
        // Needs setPlayer first, since currentPlayer is lateinit.
        if (currentPlayer.isPlaying) {
            // Local playback is paused and resumed through the service, and its icon follows the
            // isPlaying listener; the Cast player has no such listener, so its icon is set here.
            mView.pauseServiceSound()
            if (currentPlayer == castPlayer) {
                currentPlayer.pause()
                mView.changePlayButtonImage(true)
            }
        } else {
            if (currentPlayer == castPlayer) {
                currentPlayer.play()
                mView.changePlayButtonImage(false)
            } else {
                mView.playServiceSound()
            }
        }
    }

    fun onBackgroundImageClick(isShowing: Int) {
        // Every tap restarts the auto-hide countdown, even when the bar is already shown.
        millisPlayBarShowing = 0
        if (isShowing == View.GONE) {
            mView.togglePlayBarVisibility(true)
            playerControlsShowing = true
        }
    }

    fun onFavouriteClicked(setAsFavourite: Boolean) {
        if (this::pray.isInitialized) {
            if (setAsFavourite) {
                localRepository.setFavouriteItem(ItemHelper().prayModelToEntity(pray))
                GoogleAnalyticsHelper.setValuesAndSendEvent(
                        GoogleAnalyticsHelper.Companion.Event.FavoritoOracion,
                        getPrayType(pray),
                        pray.titulo,
                        pray.id.toString(),
                        null,
                        (activity as MainActivity).origin
                )
            } else {
                localRepository.deleteFavourite(ItemHelper().prayModelToEntity(pray))
                GoogleAnalyticsHelper.setValuesAndSendEvent(
                        GoogleAnalyticsHelper.Companion.Event.NoFavoritoOracion,
                        getPrayType(pray),
                        pray.titulo,
                        pray.id.toString(),
                        null,
                        (activity as MainActivity).origin
                )
            }
        }
    }

    fun getShareLink(pray: Oracion): String {
        val prayType: String
        // Prayers with neither a liturgical season nor a date get the special share prefix; all
        // others get the periodic one, then the id is appended.
        if (pray.tiempoLiturgico == null && pray.fecha == null) {
            prayType = BuildConfig.SHARE_SPECIAL_URL
        } else {
            prayType = BuildConfig.SHARE_PERIODIC_URL
        }
        return prayType + pray.id
    }

    // Interface
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        // Stops whichever players are still playing and shows the info panel.
        stopPlaying()
        mView.toggleInfoVisibility(true)
    }

    override fun onBufferingUpdate(mediaPlayer: MediaPlayer?, percent: Int) {
        mView.setBufferBarProgress(percent)
    }

    private fun checkMetadata() {
        if (this::pray.isInitialized) {
            // Only ever sets the favourite state; it never clears it.
            if (localRepository.isFavouriteItem(ItemHelper().prayModelToEntity(pray))) {
                mView.setAsFavourite()
            }
        }
    }

    fun setInfo() {

        // Diario
        val noteItem = localRepository.getNotesById(pray.id!!)
        if (noteItem != null) {
            val calendarUtils = CalendarUtils()
            val day = calendarUtils.getDayOfMonthString(null, noteItem.date)
            val month = calendarUtils.getMonthString(null, noteItem.date)
            // Builds a label of the form day, then " DE ", then month from the note's date.
            mView.setNoteDate("$day DE $month")

            mView.setNoteTitle(noteItem.title)
            mView.setNoteText(noteItem.note)
            mView.showDiary()
        } else {
            mView.hideDiary()
        }

        // Lecturas
        if (this::pray.isInitialized && pray.lectura != null && !pray.lectura!!.isEmpty()) {
            mView.setReadings(pray.lectura!!)
        } else {
            mView.hideReading()
        }

        // Documentos
        if (this::pray.isInitialized && pray.documentos != null && !pray.documentos!!.isEmpty()) {
            mView.setDocuments(pray.documentos!!)
        } else {
            mView.hideDocuments()
        }

        // Ficha
        if (this::pray.isInitialized && pray.ficha != null && pray.ficha!!.length > 0) {
            mView.setSupportingText(pray.ficha!!)
        } else {
            mView.hideSupportingText()
        }

        // Musicas
        if (this::pray.isInitialized && pray.musicas != null && !pray.musicas!!.isEmpty()) {
            mView.setMusicList(pray.musicas!!)
        } else {
            mView.hideMusic()
        }


    }

    // Timer
    fun startTimer() {
        if (timer == null) {
            // Ticks once per second over the three-minute countdown.
            timer = object : CountDownTimer(CHANGE_IMAGE_TIME, 1000L) {
                // Called every second.
                override fun onTick(millisUntilFinished: Long) {
                    // While the fragment is hidden, ticks do nothing, so the played-time count and
                    // auto-hide counter do not advance.
                    if (mView.isFragmentVisible()) {
                        updateProgressBar()
                        setPlayedTime()
                        checkToHidePlayBar()
                        checkPlayTimeToMarkAsListened()
                    }
                }

                override fun onFinish() {
                    if (mView.isFragmentVisible()) {
                        imageCounter++
                        mView.changeBackgroundImage(imageCounter)
                    }
                    // Restarting from onFinish makes the countdown loop for as long as the
                    // presenter lives, unless it is cancelled.
                    if (timer != null) timer!!.start()
                }
            }.start()
        }
    }

    fun getPercentageListened(): String {
        // Integer division, e.g. 45000 ms played of 180000 ms gives "25".
        return if (mediaFileLengthInMilliseconds != 0)
            (milisecondsPlayed * 100 / mediaFileLengthInMilliseconds).toString()
        else "0"
    }

    private fun checkPlayTimeToMarkAsListened() {
        // For a 200000 ms track the threshold is 200000 * 90 / 100 = 180000 ms.
        val timeToMarkAsListened =
                (mediaFileLengthInMilliseconds * LISTEN_TIME_PERCENT_TO_MARK_AS_LISTENED / 100).toLong()
        if (milisecondsPlayed >= timeToMarkAsListened && !setAsListened && this::pray.isInitialized) {
            localRepository.setListenedItem(ItemHelper().prayModelToEntity(pray))
            setAsListened = true
        }
    }

    private fun checkToHidePlayBar() {
        millisPlayBarShowing += 1000L
        if (millisPlayBarShowing >= TIME_TO_HIDE_BUTTONS && !infoShowing && playerControlsShowing) {
            mView.togglePlayBarVisibility(false)
            playerControlsShowing = false
        }
    }

    private fun updateProgressBar() {
        if (this::mediaPlayer.isInitialized && mediaPlayer.isPlaying) {
            // Once the count reaches the duration, playback is paused and the info panel is shown
            // instead of counting further.
            if (milisecondsPlayed.toInt() < mediaFileLengthInMilliseconds) {
                milisecondsPlayed += 1000
            } else {
                pausePlaying()
                mView.toggleInfoVisibility(true)
            }
            // The bar follows the player's real position in whole seconds, not the count.
            mView.setPlayBarProgress(mediaPlayer.currentPosition / 1000)
        }
    }

    private fun setPlayedTime() {
        // Same mm:ss split as the total time, taken from the played-time count.
        val timeString: String = String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milisecondsPlayed),
                TimeUnit.MILLISECONDS.toSeconds(milisecondsPlayed) -
                        TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(milisecondsPlayed)
                        )
        )
        mView.setTimePlayed(timeString)
    }

    private fun incrementImagePosition() {
        if (imagePosition == 3) {
            imagePosition = 0
        } else {
            imagePosition++
        }
    }

    /**
     * Overrides nothing, so every route event goes to the base class's empty handlers.
     */
    private class CastCallback : MediaRouter.Callback()
}
