/*
 * Lets the presenter open the player for the prayer it has chosen.
 */
package meltalia.rv.serie.callback

import meltalia.rv.data.models.Oracion

interface SerieCallback {
    fun goToPlayer(prayer: Oracion)
}
