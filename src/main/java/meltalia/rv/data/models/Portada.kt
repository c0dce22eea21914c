/*
 * Groups one Gson-parsed response into Oracion and Categorias lists plus one Destacados; unlike
 * Oracion, it is not Serializable.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

data class Portada(
    @SerializedName("oracionesPeriodicas")
    val oracionesPeriodicas: List<Oracion>,
    @SerializedName("destacados")
    val destacados: Destacados,
    @SerializedName("categorias")
    val categorias: List<Categorias>
)
