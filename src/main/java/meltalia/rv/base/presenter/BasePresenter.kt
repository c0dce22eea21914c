/*
 * Shared presenter base that looks up series and prays in a Portada home model and starts pray
 * audio downloads. getSerie and getPray scan nested collections, comparing each id's string form
 * with the requested id. getPray tries periodic prays first, then category items, then featured
 * items, and converts items without their own prays through ItemHelper. localRepository is
 * lateinit and must be injected before downloadPray runs, since the download task receives it.
 */
package meltalia.rv.base.presenter

import android.util.Log
import javax.inject.Inject
import meltalia.rv.base.application.MainApplication
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.data.models.Portada
import meltalia.rv.data.repositories.LocalRepository
import meltalia.rv.utils.Constants
import meltalia.rv.utils.DownloadFileAsync
import meltalia.rv.utils.GoogleAnalyticsHelper

open class BasePresenter {

    @Inject
    lateinit var localRepository: LocalRepository

    /**
     * Downloads the pray's audio from its link with "/o.mp3" appended and saves it under the name
     * "pray" plus the id; the task is given the pray and repository before execute starts it.
     */
    fun downloadPray(pray: Oracion) {
        Log.d(Constants.TAGS.DOWNLOADING_TAG.value, "downloading pray " + pray.id)
        val file = "pray" + pray.id
        val downloadFileAsync = DownloadFileAsync(file, MainApplication.getApplicationInstance().getContext(), null)
        downloadFileAsync.pray = pray
        downloadFileAsync.localRepository = localRepository
        downloadFileAsync.execute(pray.oracion_link + "/o.mp3")
    }

    /**
     * forEach cannot stop early, so if several items share the id the last match wins; featured
     * items are searched only when no category item matched.
     */
    fun getSerie(serieId: String, mPortada: Portada): Items? {
        var serie: Items? = null
        mPortada.categorias.forEach {
            it.items.forEach {
                if (it.id.toString() == serieId)
                    serie = it
            }
        }
        if(serie==null){
            mPortada.destacados.items.forEach {
                if (it.id.toString() == serieId)
                    serie = it
            }
        }
        return serie
    }

    /**
     * Gets a pray by id, either periodic or from a collection.
     * Searches the periodic prays, then the category items, then the featured items.
     */
    fun getPray(prayId: String, mPortada: Portada): Oracion? {
        var pray: Oracion? = null
        mPortada.oracionesPeriodicas.forEach {
            if (it.id.toString() == prayId)
                pray = it
        }

        // Each later stage runs only if the earlier one found nothing, so a periodic pray takes
        // precedence over a collection pray with the same id.
        if (pray == null) {
            mPortada.categorias.forEach {
                // items with their own prays are searched inside; other items are converted to a pray
                it.items.forEach {
                    // When an item has a non-null oraciones list, only its prays' ids are
                    // compared, never the item's own id.
                    if (it.oraciones != null) {
                        it.oraciones!!.forEach {
                            if (it.id.toString() == prayId) pray = it
                        }
                    } else {
                        if (it.id.toString() == prayId) pray = ItemHelper().itemToPray(it)
                    }
                }
            }
        }
        if (pray == null) {
            mPortada.destacados.items.forEach {
                if (it.id.toString() == prayId)
                    pray = ItemHelper().itemToPray(it)
            }
        }

        return pray
    }

    /**
     * A null pray throws at the !! assertion. A non-empty tiempoLiturgico or fecha gives
     * Periodica; e.g. fecha "" with tiempoLiturgico null gives Especial.
     */
    fun getPrayType(pray: Oracion?): GoogleAnalyticsHelper.Companion.Type {
        if (pray!!.tiempoLiturgico != null && !pray.tiempoLiturgico!!.isEmpty())
            return GoogleAnalyticsHelper.Companion.Type.Periodica
        if (pray.fecha != null && !pray.fecha!!.isEmpty())
            return GoogleAnalyticsHelper.Companion.Type.Periodica
        return GoogleAnalyticsHelper.Companion.Type.Especial
    }

}
