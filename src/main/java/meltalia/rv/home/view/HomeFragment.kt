/*
 * Runs the home screen: it inflates the layout, applies text overrides from SharedPreferences,
 * wires click listeners to the host MainActivity and serves as the view that HomePresenter draws
 * into. setupComponent injects the presenter with this fragment as its callback, and onResume
 * starts it each time the screen returns. The presenter then calls the paint, hide and empty
 * methods to fill the day header, calendar strip, featured carousel and category rows. Every view
 * lookup goes through mView, so those callbacks need onCreateView to have run first. Picked dates
 * go back to the presenter, and prayer or series taps from adapters and category views are
 * forwarded to MainActivity.
 */
package meltalia.rv.home.view

import android.app.DatePickerDialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import java.util.Calendar

import javax.inject.Inject

import meltalia.rv.R
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.view.BaseFragment
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.CalendarItem
import meltalia.rv.data.models.Categorias
import meltalia.rv.data.models.Destacados
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.home.adapter.CalendarModuleAdapter
import meltalia.rv.home.adapter.CategoriesAdapter
import meltalia.rv.home.callback.CalendarListViewCallback
import meltalia.rv.home.callback.CategoriesCallback
import meltalia.rv.home.callback.HomeCallback
import meltalia.rv.home.dagger.DaggerHomeModule_HomeComponent
import meltalia.rv.home.dagger.HomeModule
import meltalia.rv.home.presenter.HomePresenter
import meltalia.rv.main.view.MainActivity
import meltalia.rv.utils.Constants

class HomeFragment : BaseFragment(), HomeCallback, CalendarListViewCallback,
    CategoriesCallback, CategoryView.SelectedItemCallback {

    /**
     * Set by setupComponent, which has to run before onResume calls initPresenter.
     */
    @Inject
    lateinit var presenter: HomePresenter
    /**
     * Set in onCreateView, and every paint method finds its views inside it, so a callback before
     * inflation throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    /**
     * Replaced with a new adapter each time paintCalendarDays runs.
     */
    lateinit var calendarAdapter: CalendarModuleAdapter
    lateinit var featuredAdapter: CategoriesAdapter
    /**
     * Kept in a field so the date listener can cancel the dialog it belongs to.
     */
    var picker: CalendarDialog? = null
    /**
     * Server-provided label overrides keyed by names such as select_day; when the map is null, the
     * layout's own texts stay.
     */
    var texts: HashMap<String, String>? = null
    /**
     * Filled by savePray; until then the play button ignores taps.
     */
    var pray: Oracion? = null

    /**
     * HomeModule receives this fragment, which is how the presenter gets its HomeCallback.
     */
    override fun setupComponent(component: AppComponent) {
        DaggerHomeModule_HomeComponent.builder()
            .appComponent(component)
            .homeModule(HomeModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_home, container, false)
        // Has to follow inflation, since setTexts writes into mView.
        setTexts()
        (activity as MainActivity).showNavigationbar()
        setListeners()
        return mView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so data is reloaded each time the fragment comes back to the
        // front.
        presenter.initPresenter()
    }

    private fun setTexts() {
        texts = SharedPreferences.getStrings()
        texts?.let {
            // A key overrides the layout text only when it is present and non-empty; for example,
            // select_day set to "" leaves the default label, because the empty if-branch does
            // nothing.
            if (it["select_day"] == null || it["select_day"]!!.isEmpty()) {
            } else mView.findViewById<TextView>(R.id.select_day_button).text = it["select_day"]
            if (it["colaborate_title"] == null || it["colaborate_title"]!!.isEmpty()) {
            } else mView.findViewById<TextView>(R.id.colaborate_title).text =
                it["colaborate_title"]
            if (it["colaborate_text"] == null || it["colaborate_text"]!!.isEmpty()) {
            } else mView.findViewById<TextView>(R.id.colaborate_text).text =
                it["colaborate_text"]
            if (it["who_are_title"] == null || it["who_are_title"]!!.isEmpty()) {
            } else mView.findViewById<TextView>(R.id.who_title).text = it["who_are_title"]
            if (it["who_are_text"] == null || it["who_are_text"]!!.isEmpty()) {
            } else mView.findViewById<TextView>(R.id.who_text).text = it["who_are_text"]

        }
    }

    private fun setListeners() {
        // Setting a listener makes the container clickable, so taps on it are consumed instead of
        // passing to views behind it.
        mView.findViewById<ConstraintLayout>(R.id.main_container).setOnClickListener {}
        mView.findViewById<TextView>(R.id.select_day_button).setOnClickListener {
            showDatePickerDialog()
        }
        // A tap before savePray has run does nothing, because pray is still null.
        mView.findViewById<ImageView>(R.id.play_button).setOnClickListener { pray?.let { pray -> goToPlayer(pray) } }
        mView.findViewById<ImageButton>(R.id.settings_button).setOnClickListener { (activity as MainActivity).goToSettings() }
        mView.findViewById<LinearLayout>(R.id.colaborate_container)
            .setOnClickListener { (activity as MainActivity).openWebView(Constants.WEBVIEW_URLS.COLABORATE) }
        mView.findViewById<ImageView>(R.id.facebook)
            .setOnClickListener { (activity as MainActivity).openWebView(Constants.WEBVIEW_URLS.FACEBOOK) }
        mView.findViewById<ImageView>(R.id.instagram)
            .setOnClickListener { (activity as MainActivity).openWebView(Constants.WEBVIEW_URLS.INSTAGRAM) }
        mView.findViewById<ImageView>(R.id.jesuitas)
            .setOnClickListener { (activity as MainActivity).openWebView(Constants.WEBVIEW_URLS.JESUITAS) }
        mView.findViewById<ImageView>(R.id.twitter)
            .setOnClickListener { (activity as MainActivity).openWebView(Constants.WEBVIEW_URLS.TWITTER) }
        mView.findViewById<LinearLayout>(R.id.info_head_container)
            .setOnClickListener { (activity as MainActivity).openWebView(Constants.WEBVIEW_URLS.WHO) }
    }

    private fun showDatePickerDialog() {
        // The dialog opens on today's date.
        picker = CalendarDialog(requireContext(),
            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                picker?.cancel()
                // DatePickerDialog months start at zero, so March arrives as 2 and is passed to
                // the presenter as 3.
                presenter.onDateSelected(year, month + 1, day)
            },
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH),
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        )
        // The presenter supplies the selectable range bounds.
        picker?.datePicker?.minDate = presenter.getMinDate()
        picker?.datePicker?.maxDate = presenter.getMaxDate()
        picker?.show()
    }

    /**
     * Loads url as a center-cropped bitmap sized to the view and sets it as the view's background.
     */
    private fun setContainerBackground(url: String, view: View) {
        // Posted so the view is measured before its size is used for the target
        view.post(Runnable {
            // Because this runs after the post, view.width and view.height hold the measured size
            // and not zero.
            Glide.with(this).asBitmap()
                .load(url)
                .centerCrop()
                .into(object :
                    SimpleTarget<Bitmap>(
                        view.width,
                        view.height
                    ) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // context!! throws if the fragment has been detached by the time the
                        // bitmap arrives.
                        val drawable: Drawable =
                            BitmapDrawable(context!!.resources, resource)
                        view.background = drawable
                    }
                })
        })
    }

    /**
     * Both listener methods return false, so Glide's default handling proceeds and sets the image,
     * or the failure result, on background_image.
     */
    override fun paintBackGround(image: String) {
        Glide.with(this)
            .load(image)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            })
            .into(mView.findViewById(R.id.background_image))
    }

    override fun paintDayOfWeek(day: String) {
        mView.findViewById<TextView>(R.id.week_day).text = day
    }

    override fun paintDayAndMonth(day: String) {
        mView.findViewById<TextView>(R.id.day_month).text = day
    }

    override fun paintLiturgicalDate(date: String) {
        mView.findViewById<TextView>(R.id.liturgical_time).text = date
    }

    override fun paintPhrase(phrase: String) {
        mView.findViewById<TextView>(R.id.phrase).text = phrase
    }

    override fun savePray(pray: Oracion) {
        this.pray = pray
    }

    override fun showLoading() {
        (requireActivity() as MainActivity).showLoading()
    }

    override fun hideLoading() {
        (requireActivity() as MainActivity).hideLoading()
    }

    /**
     * Hides the prayer module and gives calendar_container new layout params of full width, wrap
     * height and zero margins.
     */
    override fun hidePrayerOfTheDayModule() {
        mView.findViewById<ConstraintLayout>(R.id.prayer_day_container).visibility = View.GONE
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, 0, 0)
        mView.findViewById<ConstraintLayout>(R.id.calendar_container).layoutParams = layoutParams
    }

    /**
     * Each call builds a fresh horizontal layout manager and adapter, then scrolls to the index
     * the presenter gives for the current day.
     */
    override fun paintCalendarDays(items: ArrayList<CalendarItem>) {
        mView.findViewById<RecyclerView>(R.id.calendar_view).layoutManager =
            LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        // Passing this as CalendarListViewCallback lets item taps reach onItemClicked.
        calendarAdapter = CalendarModuleAdapter(requireContext(), items, this)
        mView.findViewById<RecyclerView>(R.id.calendar_view).adapter = calendarAdapter
        mView.findViewById<RecyclerView>(R.id.calendar_view)
            .scrollToPosition(presenter.getCurrentDayPosition())
    }

    override fun paintFeatured(featured: Destacados) {
        mView.findViewById<TextView>(R.id.featured_title).text = featured.titulo
        mView.findViewById<RecyclerView>(R.id.featured_view).layoutManager =
            LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.HORIZONTAL
            }
        // This fragment is passed as the CategoriesCallback, so taps come back through prayClicked
        // and serieClicked.
        featuredAdapter =
            CategoriesAdapter(requireContext(), featured.items, presenter, this)
        mView.findViewById<RecyclerView>(R.id.featured_view).adapter = featuredAdapter
        // The container background is loaded only when fondo_link is non-empty; the URL is the
        // media host plus the link plus the image suffix from Constants.
        if (!featured.fondo_link.isNullOrEmpty()) {
            val url =
                    "http://media.example/" + featured.fondo_link + Constants.IMAGES.FIRST_IMAGE_URL.value
            setContainerBackground(url, mView.findViewById(R.id.featured_container))
        }
    }

    /**
     * paintCategories only appends rows, so this clear step keeps a reload from duplicating them.
     */
    override fun emptyCategories() {
        val container = mView.findViewById<LinearLayout>(R.id.categories_container)
        container.removeAllViews()
    }

    /**
     * Each call appends one CategoryView and hides the loading indicator, so the first row to
     * arrive ends the loading state.
     */
    override fun paintCategories(category: Categorias) {
        val container = mView.findViewById<LinearLayout>(R.id.categories_container)
        val categoryView = CategoryView(requireContext(), this).apply {
            setData(category, presenter)
        }
        container.addView(categoryView)
        (activity as MainActivity).hideLoading()
    }

    override fun noPrayFound() {
        // Starts from the bundled string resource and switches to the no_pray_found override only
        // when that override is non-empty.
        var string = getString(R.string.no_pray_found)
        texts?.let {
            if (it["no_pray_found"] != null && it["no_pray_found"]!!.isNotEmpty()) {
                string = it["no_pray_found"]!!
            }
        }
        Toast.makeText(requireContext(), string, Toast.LENGTH_LONG).show()
    }

    override fun goToPlayer(pray: Oracion) {
        (activity as MainActivity).goToPlayer(pray)
    }

    /**
     * position indexes presenter.prayers; while that list is null, the tap is ignored.
     */
    override fun onItemClicked(position: Int) {
        presenter.prayers?.let {
            (activity as MainActivity).goToPlayer(it[position])
        }
    }

    /**
     * ItemHelper converts the Items entry into the Oracion that the player takes.
     */
    override fun prayItemSelected(pray: Items) {
        (activity as MainActivity).goToPlayer(ItemHelper().itemToPray(pray))
    }

    override fun serieItemSelected(serie: Items) {
        (activity as MainActivity).goToSerie(serie)
    }

    /**
     * Adapter series taps share the handler used for CategoryView selections.
     */
    override fun serieClicked(serie: Items) {
        serieItemSelected(serie)
    }

    /**
     * Adapter prayer taps share the handler used for CategoryView selections.
     */
    override fun prayClicked(pray: Items) {
        prayItemSelected(pray)
    }
}
