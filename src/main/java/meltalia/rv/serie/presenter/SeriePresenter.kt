/*
 * Holds the favourite and playback logic for a series screen, using localRepository from
 * BasePresenter. Favourite changes convert models to entities with ItemHelper before they are
 * stored or deleted. Prayer changes also send an analytics event that carries the MainActivity
 * origin. onPlaySerieClicked chooses which prayer to open and passes it to the injected
 * SerieCallback.
 */
package meltalia.rv.serie.presenter

import javax.inject.Inject
import meltalia.rv.base.presenter.BasePresenter
import meltalia.rv.base.view.BaseActivity
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.main.view.MainActivity
import meltalia.rv.serie.callback.SerieCallback
import meltalia.rv.utils.GoogleAnalyticsHelper

class SeriePresenter @Inject constructor() : BasePresenter() {
    @Inject
    lateinit var mView: SerieCallback

    var listenedPrays: List<Items>? = null
    var favs: List<Items>? = null

    fun getFavourites(): List<Items>? {
        favs = localRepository.favourites
        return favs
    }


    fun isFavouriteSerie(serie: Items): Boolean {
        return localRepository.isFavouriteItem(ItemHelper().itemModelToEntity(serie))
    }

    /**
     * isFav is the state before the toggle: true deletes the favourite and false stores it. The
     * activity must be a MainActivity, because the cast throws for any other BaseActivity.
     */
    fun setFavouritePray(pray: Oracion, isFav: Boolean, activity: BaseActivity) {
        if (isFav) {
            // With a null id, or with no stored prayer for that id, nothing is deleted and no
            // event is sent.
            pray.id?.let {
                localRepository.getPrayById(it)?.let {
                    localRepository.deleteFavourite(it)
                    GoogleAnalyticsHelper.setValuesAndSendEvent(GoogleAnalyticsHelper.Companion.Event.NoFavoritoOracion, getPrayType(pray), pray.titulo, pray.id.toString(), null, (activity as MainActivity).origin)
                }
            }

        } else {
            val helper = ItemHelper()
            localRepository.setFavouriteItem(helper.prayModelToEntity(pray))
            GoogleAnalyticsHelper.setValuesAndSendEvent(GoogleAnalyticsHelper.Companion.Event.FavoritoOracion, getPrayType(pray), pray.titulo, pray.id.toString(), null, (activity as MainActivity).origin)
        }
    }

    fun setFavouriteSerie(serie: Items, isFav: Boolean) {
        if (isFav) {
            // As with prayers, a null id or an unknown series leaves the stored favourites
            // unchanged.
            serie.id?.let { localRepository.getSerieById(it)?.let(localRepository::deleteFavourite) }
        } else {
            localRepository.setFavouriteItem(ItemHelper().itemModelToEntity(serie))
        }

    }

    /**
     * Opens the first prayer, in list order, whose id is not in the listened list. For ids [1,2,3]
     * with 1 and 3 listened, it opens prayer 2. The prays list must not be empty, because both
     * paths read index 0.
     */
    fun onPlaySerieClicked(prays: List<Oracion>) {
        listenedPrays = localRepository.listened

        if (listenedPrays != null) {
            var i = 0
            var prayer: Oracion? = null

            while (i < prays.size && prayer == null) {
                var found = false

                listenedPrays!!.forEach {
                    if (prays.get(i).id == it.id) {
                        found = true
                    }
                }

                if (!found) {
                    prayer = prays.get(i)
                }

                i++

                if (prayer == null && i == prays.size) {
                    prayer = prays.get(0)
                }
            }

            mView.goToPlayer(prayer!!)

        } else {
            mView.goToPlayer(prays.get(0))
        }

    }
}
