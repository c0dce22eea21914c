/*
 * Featured group read by Gson with the same fields as Categorias, except that the JSON key fondo
 * is bound to the property fondo_link.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

data class Destacados (
    @SerializedName("id") val id : Int,
    @SerializedName("titulo") val titulo : String,
    @SerializedName("alias") val alias : String,
    @SerializedName("descripcion") val descripcion : String,
    @SerializedName("fondo") val fondo_link : String,
    @SerializedName("orden") val orden : Int,
    @SerializedName("items") val items : List<Items>
)
