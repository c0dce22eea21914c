/*
 * Receives the lists the library presenter wants shown: downloaded, favourite or annotated items.
 */
package meltalia.rv.library.callback

import meltalia.rv.data.models.Items

interface LibraryCallback {

    fun paintDownloaded(downloaded: ArrayList<Items>, online: Boolean)

    fun paintFavs(favs: ArrayList<Items>)

    fun paintAnnoted(annoted: ArrayList<Items>)

}
