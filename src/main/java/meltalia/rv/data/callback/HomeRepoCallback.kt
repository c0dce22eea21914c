/*
 * Callback for home repository results: a loaded Portada, a single pray, or an error message.
 */
package meltalia.rv.data.callback

import meltalia.rv.data.models.Oracion
import meltalia.rv.data.models.Portada

interface HomeRepoCallback {
    fun onSucceed(portada: Portada)
    fun onError(message: String)
    fun getPraySucceed(pray: Oracion)

}
