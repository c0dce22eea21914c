/*
 * Presenter for the library screen. It loads downloaded, favourite and annotated items from the
 * local repository into its own lists and picks a starting tab from the network state. It then
 * tells the LibraryCallback which list to draw. Each paint call records which tab is active, and
 * onSearch uses that to decide which tab receives the filtered results. deletePray removes an item
 * from both the repository and the downloaded list.
 */
package meltalia.rv.library.presenter

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import javax.inject.Inject

import meltalia.rv.base.application.MainApplication
import meltalia.rv.data.models.Items
import meltalia.rv.data.repositories.LocalRepository
import meltalia.rv.library.callback.LibraryCallback

class LibraryPresenter @Inject
constructor() {

    @Inject
    lateinit var localRepository: LocalRepository

    @Inject
    lateinit var mView: LibraryCallback

    // Raw repository results. They are copied into the mutable pray lists below, which the paint,
    // delete and search methods work on.
    var downloadedItems: List<Items>? = null
    var favouritesItems: List<Items>? = null
    var annotedItems: List<Items>? = null
    var selectedDate: Long = 0
    // After any paint call, exactly one of these flags is true.
    private var showingAnnoted = false
    private var showingDownloaded = false
    private var showingFavourites = false

    var downloadedPrays = ArrayList<Items>()
    var favouritesPrays = ArrayList<Items>()
    var annotedPrays = ArrayList<Items>()

    // Call once after injection and before any paint or search call, because it fills the lists
    // those methods read. It appends to the lists and does not clear them.
    fun init() {
        downloadedItems = localRepository.downloaded
        favouritesItems = localRepository.favourites
        annotedItems = localRepository.notes
        // A downloaded item is marked favourite when any favourite has the same id. For example,
        // downloaded ids 1 and 2 with favourite id 2 mark only item 2.
        downloadedItems?.forEach { downloadedItem->
            if (favouritesItems != null && favouritesItems!!.isNotEmpty()) {
                if (favouritesItems!!.any { favouriteVal -> favouriteVal.id == downloadedItem.id }) {
                    downloadedItem.isFavourite = true
                }
            }
            downloadedPrays.add(downloadedItem)
        }
        favouritesItems?.forEach { favouriteItem->
            favouritesPrays.add(favouriteItem)
        }
        annotedItems?.forEach { annotedItem->
            annotedPrays.add(annotedItem)
        }
        // With an active Wi-Fi or cellular network, favourites open first. Without one, the
        // downloaded list opens with online set to false. If there is no MainApplication instance,
        // favourites open.
        MainApplication.instance?.let { application ->
                val connectivityManager = application.applicationContext
                    .getSystemService(Application.CONNECTIVITY_SERVICE) as ConnectivityManager

                val network = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (null != networkCapabilities && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))) {
                    paintFavs()
                } else {
                    paintDownloaded(false)
                }
        } ?: run {
            paintFavs()
        }

    }

    fun paintFavs() {
        showingFavourites = true
        showingDownloaded = false
        showingAnnoted = false
        mView.paintFavs(favouritesPrays)
    }

    fun paintDownloaded(online: Boolean) {
        showingDownloaded = true
        showingAnnoted = false
        showingFavourites = false
        mView.paintDownloaded(downloadedPrays, online)
    }

    fun paintAnnoted() {
        showingDownloaded = false
        showingAnnoted = true
        showingFavourites = false
        mView.paintAnnoted(annotedPrays)
    }

    fun deletePray(item: Items) {
        // Acts only when the repository still holds the pray. The view is repainted, as online,
        // only if an item with that id is also in downloadedPrays.
        localRepository.getPrayById(item.id!!)?.let {
            localRepository.deleteDownloaded(it)
            downloadedPrays.firstOrNull { it.id == item.id }?.let { removeItem ->
                downloadedPrays.remove(removeItem)
                paintDownloaded(true)
            }
        }
    }

    // Matches titles case-insensitively across all three lists, keeping only the first item for
    // each id. Annotated items also match on their note title or note text. For example, "paz"
    // finds a download titled "Paz" and an annotation whose note mentions it, without adding the
    // same id twice.
    fun onSearch(text: CharSequence) {
        val filteredPrays = ArrayList<Items>()
        downloadedPrays.forEach { pray ->
            if (pray.titulo?.contains(text, true) == true) {
                filteredPrays.add(pray)
            }
        }
        favouritesPrays.forEach { pray ->
            if (pray.titulo?.contains(text, true) == true) {
                if (!checkContains(filteredPrays, pray)) {
                    filteredPrays.add(pray)
                }
            }
        }
        annotedPrays.forEach { pray ->
            if (pray.titulo?.contains(text, true) == true || pray.noteTitle?.contains(text, true) == true
                || pray.noteText?.contains(text, true) == true) {
                if (!checkContains(filteredPrays, pray)) {
                    filteredPrays.add(pray)
                }
            }
        }

        // The results replace only the active tab's list. The underlying pray lists stay
        // unchanged.
        if (showingAnnoted) {
            mView.paintAnnoted(filteredPrays)
        }
        if (showingDownloaded) {
            mView.paintDownloaded(filteredPrays, true)
        }
        if (showingFavourites) {
            mView.paintFavs(filteredPrays)
        }
    }

    // Duplicates are judged by id rather than object identity, so the same pray coming from two
    // lists counts once.
    private fun checkContains(prays: ArrayList<Items>, pray: Items): Boolean {
        return prays.any { it.id == pray.id }
    }

}
