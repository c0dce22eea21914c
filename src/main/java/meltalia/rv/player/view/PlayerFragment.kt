/*
 * Shows the player screen for one prayer (an Oracion) and acts as the view half of a presenter
 * pair: PlayerPresenter drives it through the PlayerCallback overrides, and the click and seek
 * listeners send user actions back to the presenter. onCreateView inflates the layout and then, in
 * this order, applies localized titles, wires listeners and, if pray is set, starts cast, images,
 * audio and the opening analytics event. Every later view access goes through mView, so no
 * callback may run before onCreateView. Lifecycle hooks register and release MediaRouter callbacks
 * and the cast player. Service, sharing, notes and navigation calls are delegated to the host
 * MainActivity.
 */
package meltalia.rv.player.view

import android.Manifest
import android.animation.Animator
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.io.FileNotFoundException

import javax.inject.Inject

import meltalia.rv.R
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.view.BaseFragment
import meltalia.rv.data.models.Documento
import meltalia.rv.data.models.Lectura
import meltalia.rv.data.models.Musica
import meltalia.rv.data.models.Oracion
import meltalia.rv.main.view.MainActivity
import meltalia.rv.player.adapter.MusicAdapter
import meltalia.rv.player.adapter.ReadingAdapter
import meltalia.rv.player.callback.PlayerCallback
import meltalia.rv.player.dagger.DaggerPlayerModule_PlayerComponent
import meltalia.rv.player.dagger.PlayerModule
import meltalia.rv.player.presenter.PlayerPresenter
import meltalia.rv.utils.Constants
import meltalia.rv.utils.GoogleAnalyticsHelper
import meltalia.rv.utils.player.PlayerNotificationService

/**
 * Player screen driven by PlayerPresenter through PlayerCallback. The host activity must be
 * MainActivity, because many calls cast activity to it. pray must be assigned before
 * onCreateView for playback, images and analytics to start.
 */
class PlayerFragment : BaseFragment(), PlayerCallback {

    /**
     * Filled by setupComponent through the Dagger component built there; every listener and
     * lifecycle hook dereferences it.
     */
    @Inject
    lateinit var presenter: PlayerPresenter

    /**
     * Current text size in sp, shared by all section titles, bodies and list adapters; it moves in
     * steps of 2 between MIN_TEXT_SIZE and MAX_TEXT_SIZE.
     */
    private var textSize: Float = 12f
    /**
     * Each Expanded flag records whether its section is open, so the matching arrow click knows
     * whether to call the expand or the shrink method; the expand and shrink methods are the only
     * places that change them.
     */
    var diaryExpanded = false
    var readingsExpanded = false
    var documentsExpanded = false
    var supportingTextExpanded = false
    var musicExpanded = false
    /**
     * Local copy of the favourite state, flipped by the favourite button and forced to true by
     * setAsFavourite; changeFavBackground reads it to choose the icon.
     */
    var isFavourite = false
    /**
     * Root of the inflated layout, assigned in onCreateView; every findViewById in this class goes
     * through it, so touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    /**
     * Checked with ::pray.isInitialized in initBehaviour, sendAnalytics and the notes button, so
     * those steps are skipped rather than crashing when it was never assigned.
     */
    lateinit var pray: Oracion
    /**
     * Adapters are kept as fields so setTextsSize can push a new size into them and redraw their
     * rows; they stay null until the presenter supplies the matching list.
     */
    var musicAdapter: MusicAdapter? = null
    var readingAdapter: ReadingAdapter? = null
    var documentsAdapter: ReadingAdapter? = null
    /**
     * With a start of 12 and steps of 2, the reachable sizes are 10, 12, 14, 16, 18, 20 and 22.
     */
    private val MAX_TEXT_SIZE = 22f
    private val MIN_TEXT_SIZE = 10f
    /**
     * Localized labels read from SharedPreferences in setTexts; a key that is missing or empty
     * leaves the layout's own text in place.
     */
    var texts: HashMap<String, String>? = null
    /**
     * Stays empty when pray.oracion_link is null, and is passed as is to configureCastPlayer and
     * initAudio.
     */
    var audioUrl = ""
    var additionalTextExpanded: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container, as the fragment manager attaches the returned
        // view itself.
        mView = inflater.inflate(R.layout.fragment_player, container, false)
        setTexts()
        setListeners()
        // Runs after setListeners, so the controls already react by the time audio and images are
        // started.
        initBehaviour()
        return mView
    }

    override fun onStart() {
        super.onStart()
        // Registers the presenter's MediaRouter callback with a discovery request only when
        // selector, router and callback are all non-null; if any is missing nothing is registered.
        presenter.mSelector?.let { selector ->
            presenter.mRouter?.let { router ->
                presenter.mCallback?.let { callback ->
                    router.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
                    // Syncs the router's selected route with the selector after registering, so
                    // the cast button reflects the route current at start.
                    router.updateSelectedRoute(selector)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters the same callback that onStart and onStop add; nothing happens if the router
        // or callback is null.
        presenter.mRouter?.let { router ->
            presenter.mCallback?.let { callback ->
                router.removeCallback(callback)
            }
        }
        super.onDestroy()
    }


    override fun onStop() {
        // Registers the callback again with no flags, unlike onStart which passes
        // CALLBACK_FLAG_REQUEST_DISCOVERY, so while the screen is stopped the callback stays
        // attached without asking for route discovery.
        presenter.mRouter?.let { router ->
            presenter.mSelector?.let { selector ->
                presenter.mCallback?.let { callback ->
                    router.addCallback(selector, callback, 0)
                }
            }
        }
        // Releases the cast player on every stop; the next onCreateView is what configures one
        // again through initBehaviour.
        presenter.castPlayer?.release()
        super.onStop()
    }

    /**
     * Builds the player component on top of the application component, passing this fragment to
     * PlayerModule, and injects presenter.
     */
    override fun setupComponent(component: AppComponent) {
        DaggerPlayerModule_PlayerComponent.builder().appComponent(component)
                .playerModule(PlayerModule(this))
                .build()
                .inject(this)
    }

    /**
     * The next four overrides forward playback service work to the host MainActivity; the cast
     * throws ClassCastException if the host is any other activity.
     */
    override fun startService(url: String, title: String?, tweet: String?) {
        (activity as MainActivity).startService(url, title, tweet)
    }

    override fun getService(): PlayerNotificationService? {
        return (activity as MainActivity).playerService
    }

    /**
     * playerService is nullable, so pause and play do nothing while no service is bound.
     */
    override fun pauseServiceSound() {
        (activity as MainActivity).playerService?.pause()
    }

    override fun playServiceSound() {
        (activity as MainActivity).playerService?.play()
    }

    /**
     * Sends the closing event with the percentage listened, read from the presenter before
     * stopPlaying is called.
     */
    fun stopTasks() {
        sendAnalytics(GoogleAnalyticsHelper.Companion.Event.CierraOracion, presenter.getPercentageListened())
        presenter.stopPlaying()
    }

    /**
     * Shows the progress bar that downloadCompleted hides again, then asks the presenter to
     * download by the prayer's id as text.
     */
    fun downloadPray() {
        mView.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        presenter.download(pray.id.toString())
    }

    fun updateInfo() {
        presenter.setInfo()
    }

    /**
     * Every analytics event carries the prayer type, title and id plus the activity's origin;
     * listened is only given for the closing event and is null otherwise.
     */
    private fun sendAnalytics(event: GoogleAnalyticsHelper.Companion.Event, listened: String?) {
        // Skips the event entirely when pray was never assigned.
        if (::pray.isInitialized) {
            GoogleAnalyticsHelper.setValuesAndSendEvent(event,
                    presenter.getPrayType(pray),
                    pray.titulo, pray.id.toString(), listened,
                    (activity as MainActivity).origin)
        }
    }

    private fun setTexts() {
        texts = SharedPreferences.getStrings()
        texts?.let {
            // Each label is replaced only when its key exists and holds a non-empty string;
            // otherwise the text from the layout remains.
            if (it["change_text_size"] != null && it["change_text_size"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.change_size_text).text = it["change_text_size"]
            }
            if (it["music_title"] != null && it["music_title"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.music_title).text = it["music_title"]
            }
            if (it["supporting_text_title"] != null && it["supporting_text_title"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.supporting_text_title).text = it["supporting_text_title"]
            }
            if (it["documents_title"] != null && it["documents_title"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.document_title).text = it["documents_title"]
            }
            if (it["readings_title"] != null && it["readings_title"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.reading_title).text = it["readings_title"]
            }
        }
    }

    /**
     * Initializes the screen for the current prayer; with no pray set it leaves only the static
     * layout.
     */
    private fun initBehaviour() {
        if (::pray.isInitialized) {
            if (pray.oracion_link != null) {
                // The audio file is taken as a fixed name under the prayer's link; for a link L
                // the URL becomes L + "/o.mp3".
                audioUrl = pray.oracion_link + "/o.mp3"
            }
            context?.let {
                // Cast is configured before initAudio with the same URL, and only when the
                // fragment is attached to a context.
                presenter.configureCastPlayer(it, mView.findViewById(R.id.cast_button), audioUrl)
            }
            mView.findViewById<TextView>(R.id.pray_title).text = pray.titulo
            presenter.initImages(pray)
            try {
                activity?.let {
                    // The opening event is sent only after initAudio returns; if it throws
                    // FileNotFoundException the event is skipped and the failure is only logged.
                    presenter.initAudio(audioUrl, it)
                }
                sendAnalytics(GoogleAnalyticsHelper.Companion.Event.AbreOracion, null)
            } catch (e: FileNotFoundException) {
                Log.d(Constants.TAGS.PLAYER_TAG.value, "File not found")
            }
        }
    }

    private fun setListeners() {
        // Consumes taps on the main container so they do nothing instead of reaching views behind
        // it.
        mView.findViewById<ConstraintLayout>(R.id.main_container).setOnClickListener {

        }

        mView.findViewById<ImageButton>(R.id.plus_button).setOnClickListener {
            incrementTextSize()
        }

        mView.findViewById<ImageButton>(R.id.less_button).setOnClickListener {
            decreaseTextSize()
        }

        mView.findViewById<ImageView>(R.id.player_info_button).setOnClickListener {
            // false means the info panel is toggled; see toggleInfoVisibility.
            toggleInfoVisibility(false)
        }

        mView.findViewById<ImageView>(R.id.diary_button).setOnClickListener {
            if (::pray.isInitialized) {
                (activity as MainActivity).goToNotes(pray)
            }
        }

        // Empty listener; the media route button's own behaviour is set up through
        // configureCastPlayer.
        mView.findViewById<MediaRouteButton>(R.id.cast_button).setOnClickListener {

        }

        mView.findViewById<ImageView>(R.id.favourite_button).setOnClickListener {
            // Flips the local flag first, so the presenter receives the new state and the icon
            // matches it.
            isFavourite = !isFavourite
            presenter.onFavouriteClicked(isFavourite)
            changeFavBackground()
        }

        mView.findViewById<ImageView>(R.id.download_button).setOnClickListener {

            GoogleAnalyticsHelper.setValuesAndSendEvent(GoogleAnalyticsHelper.Companion.Event.DescargaOracion,
                    presenter.getPrayType(pray),
                    pray.titulo, pray.id.toString(), null,
                    (activity as MainActivity).origin)
            // The download starts at once only when write permission is already granted; otherwise
            // the system dialog is shown with request code 5 and no download starts from this
            // click.
            if (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(activity as MainActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)
            } else {
                downloadPray()
            }
            // The button is disabled in both branches, so one tap can never start two downloads.
            mView.findViewById<ImageView>(R.id.download_button).isEnabled = false
        }

        mView.findViewById<ImageView>(R.id.play_button).setOnClickListener {
            presenter.onPlayButtonClicked()
        }

        mView.findViewById<ImageView>(R.id.share_button).setOnClickListener {
            (activity as MainActivity).whatsAppShare(presenter.getShareLink(pray))
            GoogleAnalyticsHelper.setValuesAndSendEvent(GoogleAnalyticsHelper.Companion.Event.ComparteOracion,
                    presenter.getPrayType(pray),
                    pray.titulo, pray.id.toString(), null,
                    (activity as MainActivity).origin)
        }

        mView.findViewById<ImageView>(R.id.background_image_1_m).setOnClickListener {
            // All six background images forward the current visibility of the player container,
            // letting the presenter decide whether to show or hide the play bar.
            presenter.onBackgroundImageClick(mView.findViewById<ConstraintLayout>(R.id.player_container).visibility)
        }

        mView.findViewById<ImageView>(R.id.background_image_2_m).setOnClickListener {
            presenter.onBackgroundImageClick(mView.findViewById<ConstraintLayout>(R.id.player_container).visibility)
        }

        mView.findViewById<ImageView>(R.id.background_image_3_m).setOnClickListener {
            presenter.onBackgroundImageClick(mView.findViewById<ConstraintLayout>(R.id.player_container).visibility)
        }

        mView.findViewById<ImageView>(R.id.background_image_4_m).setOnClickListener {
            presenter.onBackgroundImageClick(mView.findViewById<ConstraintLayout>(R.id.player_container).visibility)
        }

        mView.findViewById<ImageView>(R.id.background_image_5_m).setOnClickListener {
            presenter.onBackgroundImageClick(mView.findViewById<ConstraintLayout>(R.id.player_container).visibility)
        }

        mView.findViewById<ImageView>(R.id.background_image_6_m).setOnClickListener {
            presenter.onBackgroundImageClick(mView.findViewById<ConstraintLayout>(R.id.player_container).visibility)
        }

        mView.findViewById<SeekBar>(R.id.play_bar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser lets the presenter tell a drag by the user from progress set through
                // setPlayBarProgress.
                presenter.progressChanged(progress, fromUser)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {

            }

            override fun onStopTrackingTouch(p0: SeekBar?) {

            }
        })

        // The five arrow listeners below toggle their sections the same way: the expanded flag
        // chooses shrink or expand, and that method flips the flag.
        mView.findViewById<ImageView>(R.id.diary_arrow).setOnClickListener {
            if (diaryExpanded) {
                shrinkDiary()
            } else {
                expandDiary()
            }
        }

        mView.findViewById<ImageView>(R.id.reading_arrow).setOnClickListener {
            if (readingsExpanded) {
                shrinkReadings()
            } else {
                expandReadings()
            }
        }

        mView.findViewById<ImageView>(R.id.document_arrow).setOnClickListener {
            if (documentsExpanded) {
                shrinkDocuments()
            } else {
                expandDocuments()
            }
        }

        mView.findViewById<ImageView>(R.id.supporting_text_arrow).setOnClickListener {
            if (supportingTextExpanded) {
                shrinkSupportingText()
            } else {
                expandSupportingText()
            }
        }

        mView.findViewById<ImageView>(R.id.music_arrow).setOnClickListener {
            if (musicExpanded) {
                shrinkMusic()
            } else {
                expandMusic()
            }
        }
    }


    /**
     * Grows the text by 2 sp while below 22; from 20 it goes to 22, and at 22 further taps do
     * nothing.
     */
    private fun incrementTextSize() {

        if (textSize < MAX_TEXT_SIZE) {
            Log.d(Constants.TAGS.PLAYER_TAG.value, "textSize: $textSize")
            textSize += 2f
            setTextsSize()
        }
    }

    /**
     * Shrinks the text by 2 sp while above 10; from 12 it goes to 10, and at 10 further taps do
     * nothing.
     */
    private fun decreaseTextSize() {
        if (textSize > MIN_TEXT_SIZE) {
            Log.d(Constants.TAGS.PLAYER_TAG.value, "textSize: $textSize")
            textSize -= 2f
            setTextsSize()
        }
    }

    /**
     * Applies textSize to every section's title and body and to each adapter that exists, calling
     * notifyDataSetChanged so rows already on screen are rebound with the new size.
     */
    private fun setTextsSize() {
        mView.findViewById<TextView>(R.id.diary_title).textSize = textSize
        mView.findViewById<TextView>(R.id.diary_date).textSize = textSize
        mView.findViewById<TextView>(R.id.diary_text_title).textSize = textSize
        mView.findViewById<TextView>(R.id.diary_text).textSize = textSize
        mView.findViewById<TextView>(R.id.music_title).textSize = textSize
        musicAdapter?.let {
            it.textSize = textSize
            it.notifyDataSetChanged()
        }
        mView.findViewById<TextView>(R.id.reading_title).textSize = textSize
        readingAdapter?.let {
            it.textSize = textSize
            it.notifyDataSetChanged()
        }
        mView.findViewById<TextView>(R.id.document_title).textSize = textSize
        documentsAdapter?.let {
            it.textSize = textSize
            it.notifyDataSetChanged()
        }
        mView.findViewById<TextView>(R.id.supporting_text_title).textSize = textSize
        mView.findViewById<TextView>(R.id.supporting_text).textSize = textSize

    }

    private fun changeFavBackground() {
        if (isFavourite) {
            mView.findViewById<ImageView>(R.id.favourite_button).setBackgroundResource(R.drawable.favourite_green)
        } else {
            mView.findViewById<ImageView>(R.id.favourite_button).setBackgroundResource(R.drawable.favourite)
        }
    }

    /**
     * Each shrink method shows the section's icon and title, hides its content container and shows
     * the down arrow; each expand method does the reverse with the up arrow.
     */
    private fun shrinkDiary() {
        diaryExpanded = false
        mView.findViewById<ImageView>(R.id.diary_icon).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.diary_title).visibility = View.VISIBLE
        mView.findViewById<ConstraintLayout>(R.id.diary_info_container).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.diary_arrow).setBackgroundResource(R.drawable.arrow_down)
    }

    private fun expandDiary() {
        diaryExpanded = true
        mView.findViewById<ImageView>(R.id.diary_icon).visibility = View.GONE
        mView.findViewById<TextView>(R.id.diary_title).visibility = View.GONE
        mView.findViewById<ConstraintLayout>(R.id.diary_info_container).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.diary_arrow).setBackgroundResource(R.drawable.arrow_up)
    }

    private fun shrinkReadings() {
        readingsExpanded = false
        mView.findViewById<ImageView>(R.id.reading_icon).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.reading_title).visibility = View.VISIBLE
        mView.findViewById<ConstraintLayout>(R.id.reading_text_container).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.reading_arrow).setBackgroundResource(R.drawable.arrow_down)
    }

    private fun expandReadings() {
        readingsExpanded = true
        mView.findViewById<ImageView>(R.id.reading_icon).visibility = View.GONE
        mView.findViewById<TextView>(R.id.reading_title).visibility = View.GONE
        mView.findViewById<ConstraintLayout>(R.id.reading_text_container).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.reading_arrow).setBackgroundResource(R.drawable.arrow_up)
    }

    private fun shrinkDocuments() {
        documentsExpanded = false
        mView.findViewById<ImageView>(R.id.document_icon).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.document_title).visibility = View.VISIBLE
        mView.findViewById<ConstraintLayout>(R.id.document_text_container).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.document_arrow).setBackgroundResource(R.drawable.arrow_down)
    }

    private fun expandDocuments() {
        documentsExpanded = true
        mView.findViewById<ImageView>(R.id.document_icon).visibility = View.GONE
        mView.findViewById<TextView>(R.id.document_title).visibility = View.GONE
        mView.findViewById<ConstraintLayout>(R.id.document_text_container).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.document_arrow).setBackgroundResource(R.drawable.arrow_up)
    }

    private fun shrinkSupportingText() {
        supportingTextExpanded = false
        mView.findViewById<ImageView>(R.id.supporting_text_icon).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.supporting_text_title).visibility = View.VISIBLE
        mView.findViewById<ConstraintLayout>(R.id.supporting_text_text_container).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.supporting_text_arrow).setBackgroundResource(R.drawable.arrow_down)
    }

    private fun expandSupportingText() {
        supportingTextExpanded = true
        mView.findViewById<ImageView>(R.id.supporting_text_icon).visibility = View.GONE
        mView.findViewById<TextView>(R.id.supporting_text_title).visibility = View.GONE
        mView.findViewById<ConstraintLayout>(R.id.supporting_text_text_container).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.supporting_text_arrow).setBackgroundResource(R.drawable.arrow_up)
    }

    private fun shrinkMusic() {
        musicExpanded = false
        mView.findViewById<ImageView>(R.id.music_icon).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.music_title).visibility = View.VISIBLE
        mView.findViewById<ConstraintLayout>(R.id.music_container).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.music_arrow).setBackgroundResource(R.drawable.arrow_down)
    }

    private fun expandMusic() {
        musicExpanded = true
        mView.findViewById<ImageView>(R.id.music_icon).visibility = View.GONE
        mView.findViewById<TextView>(R.id.music_title).visibility = View.GONE
        mView.findViewById<ConstraintLayout>(R.id.music_container).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.music_arrow).setBackgroundResource(R.drawable.arrow_up)
    }


    /**
     * Fades the given image to transparent over 8000 ms and then sets it GONE; the listener is
     * replaced on each call, so only the latest image's end hides a view.
     */
    private fun changeImageWithAnimation(view: ImageView) {
        view.animate().alpha(0f).setDuration(8000).setListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator?) {

            }

            override fun onAnimationEnd(p0: Animator?) {
                view.visibility = View.GONE
            }

            override fun onAnimationCancel(p0: Animator?) {

            }

            override fun onAnimationStart(p0: Animator?) {
                // Fading out the last image restores the whole stack for the next cycle
                if (view == mView.findViewById<ImageView>(R.id.background_image_6_m)) {
                    mView.findViewById<ImageView>(R.id.background_image_1_m).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.background_image_1_m).alpha = 1f
                    mView.findViewById<ImageView>(R.id.background_image_2_m).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.background_image_2_m).alpha = 1f
                    mView.findViewById<ImageView>(R.id.background_image_3_m).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.background_image_3_m).alpha = 1f
                    mView.findViewById<ImageView>(R.id.background_image_4_m).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.background_image_4_m).alpha = 1f
                    mView.findViewById<ImageView>(R.id.background_image_5_m).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.background_image_5_m).alpha = 1f
                    mView.findViewById<ImageView>(R.id.background_image_6_m).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.background_image_6_m).alpha = 1f
                }
            }
        })
    }

    /**
     * Loads six images into the six background views with Glide, each falling back to its own
     * default drawable on load failure; urls must hold at least six entries or indexing throws
     * IndexOutOfBoundsException.
     */
    override fun setBackgroundImage(urls: ArrayList<String>, animation: Boolean) {
        // Nothing is loaded while the fragment is detached, since requireContext would throw.
        if (context != null) {

            Glide.with(requireContext()).asBitmap().load(urls[0]).error(R.drawable.default1)
                    .into(mView.findViewById<ImageView>(R.id.background_image_1_m))

            Glide.with(requireContext()).asBitmap().load(urls[1]).error(R.drawable.default2)
                    .into(mView.findViewById<ImageView>(R.id.background_image_2_m))

            Glide.with(requireContext()).asBitmap().load(urls[2]).error(R.drawable.default3)
                    .into(mView.findViewById<ImageView>(R.id.background_image_3_m))

            Glide.with(requireContext()).asBitmap().load(urls[3]).error(R.drawable.default4)
                    .into(mView.findViewById<ImageView>(R.id.background_image_4_m))

            Glide.with(requireContext()).asBitmap().load(urls[4]).error(R.drawable.default5)
                    .into(mView.findViewById<ImageView>(R.id.background_image_5_m))

            Glide.with(requireContext()).asBitmap().load(urls[5]).error(R.drawable.default6)
                    .into(mView.findViewById<ImageView>(R.id.background_image_6_m))


        }
    }

    override fun toggleEnablePlayButton(enable: Boolean) {
        mView.findViewById<ImageView>(R.id.play_button).isEnabled = enable
    }

    /**
     * Sets the icon without calling onFavouriteClicked, so it only mirrors a state the presenter
     * already holds.
     */
    override fun setAsFavourite() {
        isFavourite = true
        changeFavBackground()
    }

    /**
     * Only the first image is made visible again; the others keep whatever visibility and alpha
     * they have.
     */
    override fun restoreImages() {
        mView.findViewById<ImageView>(R.id.background_image_1_m).visibility = View.VISIBLE
    }

    /**
     * Values 1 to 6 fade out the matching background image; any other value does nothing.
     */
    override fun changeBackgroundImage(image: Int) {

        when (image) {
            1 -> {
                changeImageWithAnimation(mView.findViewById(R.id.background_image_1_m))
            }
            2 -> {
                changeImageWithAnimation(mView.findViewById(R.id.background_image_2_m))
            }
            3 -> {
                changeImageWithAnimation(mView.findViewById(R.id.background_image_3_m))
            }
            4 -> {
                changeImageWithAnimation(mView.findViewById(R.id.background_image_4_m))
            }
            5 -> {
                changeImageWithAnimation(mView.findViewById(R.id.background_image_5_m))
            }
            6 -> {
                // Resets the presenter's counter when the last image starts to fade, so the cycle
                // continues from the first image.
                presenter.imageCounter = 0
                changeImageWithAnimation(mView.findViewById(R.id.background_image_6_m))
            }
        }


    }

    /**
     * Converts playTime by integer division by 1000, so the bar has one step per thousand units;
     * for 185999 the max becomes 185, dropping the remainder.
     */
    override fun configureSeekBar(playTime: Int) {
        mView.findViewById<SeekBar>(R.id.play_bar).max = playTime / 1000

    }

    /**
     * isPlay true shows the play icon and false the pause icon; nothing changes while detached.
     */
    override fun changePlayButtonImage(isPlay: Boolean) {
        if (context != null) {
            if (isPlay) {
                mView.findViewById<ImageView>(R.id.play_button).background =
                        ResourcesCompat.getDrawable(requireContext().resources, R.drawable.ic_play, null)
            } else {
                mView.findViewById<ImageView>(R.id.play_button).background =
                        ResourcesCompat.getDrawable(requireContext().resources, R.drawable.pause, null)
            }
        }
    }

    /**
     * Showing slides the player container in from below; hiding slides it out and sets it and the
     * header controls GONE only when the animation ends.
     */
    override fun togglePlayBarVisibility(visible: Boolean) {

        if (visible) {
            // The title, notes and cast buttons come back only when the info panel is not open,
            // because toggleInfoVisibility hides them while it is.
            if (mView.findViewById<LinearLayout>(R.id.info_container).visibility != View.VISIBLE) {
                mView.findViewById<TextView>(R.id.pray_title).visibility = View.VISIBLE
                mView.findViewById<ImageView>(R.id.diary_button).visibility = View.VISIBLE
                mView.findViewById<MediaRouteButton>(R.id.cast_button).visibility = View.VISIBLE
            }
            mView.findViewById<ConstraintLayout>(R.id.player_container).visibility = View.VISIBLE
            context?.let {
                val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
                mView.findViewById<ConstraintLayout>(R.id.player_container).startAnimation(animation)
            }
        } else {
            // With no context no animation runs, so the container and header controls stay as they
            // are.
            context?.let {
                val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationEnd(p0: Animation?) {
                        mView.findViewById<ConstraintLayout>(R.id.player_container).visibility = View.GONE
                        mView.findViewById<TextView>(R.id.pray_title).visibility = View.GONE
                        mView.findViewById<ImageView>(R.id.diary_button).visibility = View.GONE
                        mView.findViewById<MediaRouteButton>(R.id.cast_button).visibility = View.GONE
                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }
                })
                mView.findViewById<ConstraintLayout>(R.id.player_container).startAnimation(animation)

            }
        }
    }

    /**
     * True only when attached to an activity whose navigation manager reports a PlayerFragment as
     * the current fragment; the check is by type, not by this instance.
     */
    override fun isFragmentVisible(): Boolean {
        if (activity != null) {
            if ((activity as MainActivity).navigationManager.getCurrentFragment() != null) {
                if ((activity as MainActivity)
                                .navigationManager.getCurrentFragment() is PlayerFragment
                ) {
                    return true
                }
            }
        }
        return false
    }

    override fun hideDiary() {
        mView.findViewById<ConstraintLayout>(R.id.pray_diary_layout).visibility = View.GONE
    }

    override fun showDiary() {
        mView.findViewById<ConstraintLayout>(R.id.pray_diary_layout).visibility = View.VISIBLE
    }


    override fun hideReading() {
        mView.findViewById<ConstraintLayout>(R.id.reading_layout).visibility = View.GONE
    }

    override fun hideDocuments() {
        mView.findViewById<ConstraintLayout>(R.id.document_layout).visibility = View.GONE
    }

    override fun hideSupportingText() {
        mView.findViewById<ConstraintLayout>(R.id.supporting_text_layout)
                .visibility = View.GONE
    }

    /**
     * Unlike the other hide methods, which hide a whole section layout, this hides
     * music_container, the same view expandMusic and shrinkMusic toggle, so expanding the music
     * section shows it again.
     */
    override fun hideMusic() {
        mView.findViewById<ConstraintLayout>(R.id.music_container).visibility = View.GONE
    }

    /**
     * Uses requireContext, so it throws if called while the fragment is detached.
     */
    override fun showDownloadError() {
        Toast.makeText(requireContext(), getString(R.string.downloading_error), Toast.LENGTH_SHORT)
                .show()
    }

    /**
     * Marks an already downloaded prayer by its icon and replaces the click listener with an empty
     * one, so the download and its analytics event no longer run.
     */
    override fun setDownloaded() {
        mView.findViewById<ImageView>(R.id.download_button)
                .setBackgroundResource(R.drawable.green_download)
        mView.findViewById<ImageView>(R.id.download_button).setOnClickListener {

        }
    }

    /**
     * The adapter is stored even without a context, so text size changes still reach it, but it is
     * attached to the list only when a context exists.
     */
    override fun setReadings(readings: List<Lectura>) {
        readingAdapter = ReadingAdapter(readings, null)
        context?.let {
            val lManager = LinearLayoutManager(context)
            mView.findViewById<RecyclerView>(R.id.reading_list).layoutManager = lManager
            mView.findViewById<RecyclerView>(R.id.reading_list).adapter = readingAdapter
        }
    }

    override fun setDocuments(documents: List<Documento>) {
        // The same adapter class serves both lists: readings are passed with null documents, and
        // documents with null readings.
        documentsAdapter = ReadingAdapter(null, documents)
        context?.let {
            val lManager = LinearLayoutManager(context)
            mView.findViewById<RecyclerView>(R.id.document_list).layoutManager = lManager
            mView.findViewById<RecyclerView>(R.id.document_list).adapter = documentsAdapter
        }
    }

    /**
     * Here the adapter is created only with a context, so musicAdapter stays null when detached
     * and setTextsSize skips it.
     */
    override fun setMusicList(musics: List<Musica>) {
        context?.let {
            musicAdapter = MusicAdapter(it, musics)
            val layoutManager = LinearLayoutManager(requireContext())
            mView.findViewById<RecyclerView>(R.id.music_list).layoutManager = layoutManager
            mView.findViewById<RecyclerView>(R.id.music_list).adapter = musicAdapter
        }
    }

    override fun downloadCompleted() {
        mView.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        mView.findViewById<ImageView>(R.id.download_button)
                .setBackgroundResource(R.drawable.green_download)
    }

    override fun setSupportingText(text: String) {
        // The text is parsed as HTML, so tags in it are rendered as styling rather than shown as
        // characters.
        mView.findViewById<TextView>(R.id.supporting_text).text = Html.fromHtml(text)
    }

    override fun setPlayBarProgress(playPosition: Long) {
        // The Long position is narrowed with toInt and must use the same unit as the max set in
        // configureSeekBar for the bar to match.
        mView.findViewById<SeekBar>(R.id.play_bar).progress = playPosition.toInt()
    }


    override fun setTimePlayed(time: String) {
        mView.findViewById<TextView>(R.id.start_time).text = time
    }

    override fun setTotalTime(time: String) {
        mView.findViewById<TextView>(R.id.end_time).text = time

    }

    override fun setBufferBarProgress(percent: Int) {
        // Shown as the bar's secondary progress, behind the play position.
        mView.findViewById<SeekBar>(R.id.play_bar).secondaryProgress = percent
    }

    override fun setNoteDate(date: String) {
        mView.findViewById<TextView>(R.id.diary_date).text = date
    }

    override fun setNoteText(text: String) {
        mView.findViewById<TextView>(R.id.diary_text).text = text
    }

    override fun setNoteTitle(title: String) {
        mView.findViewById<TextView>(R.id.diary_text_title).text = title
    }


    /**
     * Hides the info panel only when it is visible and prayEnded is false; every other case shows
     * it, so prayEnded true always opens the panel. presenter.infoShowing is kept in step with
     * each branch.
     */
    override fun toggleInfoVisibility(prayEnded: Boolean) {

        // Closing brings back the title, notes and cast buttons and the plain info icon, and hides
        // the scroll view with the panel.
        if (mView.findViewById<LinearLayout>(R.id.info_container).visibility == View.VISIBLE && !prayEnded) {
            presenter.infoShowing = false
            mView.findViewById<ImageView>(R.id.player_info_button).setBackgroundResource(R.drawable.info)
            mView.findViewById<NestedScrollView>(R.id.scrollview).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.info_container).visibility = View.GONE
            mView.findViewById<TextView>(R.id.pray_title).visibility = View.VISIBLE
            mView.findViewById<ImageView>(R.id.diary_button).visibility = View.VISIBLE
            mView.findViewById<MediaRouteButton>(R.id.cast_button).visibility = View.VISIBLE

        } else {
            // Opening marks the info icon as active and hides the title, notes and cast buttons
            // while the panel and scroll view are visible.
            mView.findViewById<ImageView>(R.id.player_info_button).setBackgroundResource(R.drawable.green_info)
            presenter.infoShowing = true
            mView.findViewById<LinearLayout>(R.id.info_container).visibility = View.VISIBLE
            mView.findViewById<NestedScrollView>(R.id.scrollview).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.pray_title).visibility = View.GONE
            mView.findViewById<ImageView>(R.id.diary_button).visibility = View.GONE
            mView.findViewById<MediaRouteButton>(R.id.cast_button).visibility = View.GONE
        }
    }
}
