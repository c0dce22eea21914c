/*
 * Row actions from SerieAdapter; onFavClick's flag is the state before the toggle.
 */
package meltalia.rv.serie.callback

import meltalia.rv.data.models.Oracion

interface SerieAdapterCallback {
    fun onPlayClick(item: Oracion)
    fun onShareClick(item: Oracion)
    fun onFavClick(item: Oracion, fav: Boolean)
}
