/*
 * Shows one series: its header image, title, HTML description that can be expanded or collapsed, a
 * favourite toggle, share and play buttons, and a list of its prayers. The presenter is injected
 * through setupComponent. onCreateView then inflates the layout, applies the custom texts and
 * calls setInfo, which fills the views, builds the prayer adapter and wires the listeners. serie
 * has to be assigned before the view is created, because setInfo reads it. Clicks from the adapter
 * come back through the callback overrides and are passed on to the presenter or MainActivity.
 */
package meltalia.rv.serie.view

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import javax.inject.Inject

import meltalia.rv.BuildConfig
import meltalia.rv.R
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.view.BaseFragment
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.main.view.MainActivity
import meltalia.rv.serie.adapter.SerieAdapter
import meltalia.rv.serie.callback.SerieAdapterCallback
import meltalia.rv.serie.callback.SerieCallback
import meltalia.rv.serie.dagger.DaggerSerieModule_SerieComponent
import meltalia.rv.serie.dagger.SerieModule
import meltalia.rv.serie.presenter.SeriePresenter
import meltalia.rv.utils.GoogleAnalyticsHelper.Companion.Event
import meltalia.rv.utils.GoogleAnalyticsHelper.Companion.setValuesAndSendEvent

class SerieFragment : BaseFragment(), SerieCallback, SerieAdapterCallback {

    /**
     * SerieModule receives this fragment, and inject assigns presenter; setInfo and every click
     * handler call presenter, so this injection has to have run first.
     */
    override fun setupComponent(component: AppComponent) {
        DaggerSerieModule_SerieComponent.builder()
            .appComponent(component).serieModule(
                SerieModule(this)
            ).build()
            .inject(this)
    }

    /**
     * setInfo reads titulo, descripcion and oraciones without an initialization check, so this
     * must be assigned before onCreateView.
     */
    lateinit var serie: Items
    lateinit var mView: View
    @Inject
    lateinit var presenter: SeriePresenter
    /**
     * Records whether the description currently shows all of its lines; the read_more click uses
     * it to pick expand or shrink.
     */
    var textExpanded = false
    /**
     * Matches the favourite_button background; it is seeded from presenter.isFavouriteSerie in
     * setInfo and flipped on every click.
     */
    var isSerieFavourite = false
    lateinit var serieAdapter: SerieAdapter

    /**
     * Custom strings read from SharedPreferences; when the map is null, or a key is missing or
     * empty, the layout or resource text is kept.
     */
    var texts: HashMap<String, String>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mView is assigned first because setTexts, setInfo and every later helper look up their
        // views through it.
        mView = inflater.inflate(R.layout.fragment_serie, container, false)
        setTexts()
        setInfo()
        return mView
    }

    private fun setTexts() {
        texts = SharedPreferences.getStrings()
        if (texts != null) {
            if (texts!!["series_title"] != null && texts!!["series_title"]!!.isNotEmpty())
                mView.findViewById<TextView>(R.id.serie_text).text = texts!!["series_title"]
            if (texts!!["read_more"] != null && texts!!["read_more"]!!.isNotEmpty())
                mView.findViewById<TextView>(R.id.read_more).text = texts!!["read_more"]
        }
    }

    private fun setInfo() {
        presenter.getFavourites()
        // The image is loaded only when serie is set and imagen_link is non-null; otherwise the
        // background from the layout stays.
        if (this::serie.isInitialized) {
            if (serie.imagen_link != null) {
                Glide
                    .with(this)
                    .load(serie.imagen_link)
                    .into(mView.findViewById(R.id.serie_background_image))
            }
        }
        mView.findViewById<TextView>(R.id.serie_title).text = serie.titulo
        mView.findViewById<TextView>(R.id.description).text =
            Html.fromHtml(serie.descripcion)
        if (presenter.isFavouriteSerie(serie)) {
            mView.findViewById<ImageView>(R.id.favourite_button)
                .setBackgroundResource(R.drawable.favourite_green)
            isSerieFavourite = true
        }

        // With a null or empty description there is nothing to expand, so the read_more toggle is
        // hidden.
        if (serie.descripcion?.isEmpty() == true || serie.descripcion == null) {
            mView.findViewById<TextView>(R.id.read_more).visibility = View.GONE
        }
        showPrays()
        setListeners()
    }

    private fun showPrays() {
        // The layout manager is set even when oraciones is null, so in that case the list just
        // stays empty.
        val mLayoutManager = LinearLayoutManager(requireContext())
        mView.findViewById<RecyclerView>(R.id.pray_list).layoutManager = mLayoutManager
        if (serie.oraciones != null) {
            // The current favourites are passed in so the adapter can mark favourite prayers, and
            // this fragment receives its click callbacks.
            serieAdapter = SerieAdapter(
                requireContext(),
                serie.oraciones!!,
                presenter.getFavourites(),
                this
            )
            mView.findViewById<RecyclerView>(R.id.pray_list).adapter = serieAdapter
        }
    }

    private fun setListeners() {
        // Consumes clicks so they don't reach the views underneath
        mView.findViewById<ConstraintLayout>(R.id.main_container).setOnClickListener { }
        mView.findViewById<TextView>(R.id.read_more).setOnClickListener {
            if (textExpanded) {
                shrinkText()
            } else {
                expandText()
            }
        }

        mView.findViewById<ImageView>(R.id.share_button).setOnClickListener {
            (activity as MainActivity).whatsAppShare(BuildConfig.SHARE_SERIE_URL + serie.id)
        }

        mView.findViewById<ImageView>(R.id.favourite_button).setOnClickListener {
            // The last expression of each branch becomes the new flag; setFavouriteSerie receives
            // the previous state, so a favourite series passes true and a non-favourite one passes
            // false.
            isSerieFavourite = if (isSerieFavourite) {
                mView.findViewById<ImageView>(R.id.favourite_button)
                    .setBackgroundResource(R.drawable.favourite)
                presenter.setFavouriteSerie(serie, true)
                false
            } else {
                mView.findViewById<ImageView>(R.id.favourite_button)
                    .setBackgroundResource(R.drawable.favourite_green)
                presenter.setFavouriteSerie(serie, false)
                true
            }
        }

        mView.findViewById<ImageView>(R.id.serie_play_button).setOnClickListener {
            // Passes the whole prayer list of the series to the presenter.
            presenter.onPlaySerieClicked(serie.oraciones!!)
        }
    }

    private fun expandText() {
        // Integer.MAX_VALUE lifts the line limit; shrinkText brings it back to 3.
        mView.findViewById<TextView>(R.id.description).maxLines = Integer.MAX_VALUE
        mView.findViewById<TextView>(R.id.read_more).text =
            if (texts?.get("read_less") != null && texts!!["read_less"]!!.isNotEmpty()) {
                texts!!["read_less"]
            } else {
                getString(R.string.read_less)
            }
        textExpanded = true
    }

    private fun shrinkText() {
        // Collapses the description back to three lines, matching the collapsed state.
        mView.findViewById<TextView>(R.id.description).maxLines = 3
        mView.findViewById<TextView>(R.id.read_more).text = getString(R.string.read_more)
        textExpanded = false
    }

    override fun goToPlayer(pray: Oracion) {
        (activity as MainActivity).goToPlayer(pray)
    }

    override fun onFavClick(item: Oracion, isFav: Boolean) {
        // The hosting MainActivity is passed along with the prayer and its new favourite flag.
        presenter.setFavouritePray(item, isFav, activity as MainActivity)
    }

    override fun onShareClick(item: Oracion) {
        // The share event is logged with the prayer type, title, id and the activity's origin, and
        // then whatsAppShare receives SHARE_SPECIAL_URL with the prayer id appended.
        setValuesAndSendEvent(
            Event.ComparteOracion, presenter.getPrayType(item), item.titulo, item.id.toString(), null,
            (activity as MainActivity).origin
        )
        (activity as MainActivity).whatsAppShare(BuildConfig.SHARE_SPECIAL_URL + item.id)
    }

    /**
     * Does the same as goToPlayer and opens the player for the tapped prayer.
     */
    override fun onPlayClick(item: Oracion) {
        (activity as MainActivity).goToPlayer(item)
    }

}
