/*
 * Category read by Gson from JSON, with display fields, a sort order and a nested list of Items
 * that Gson builds from the items array.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

data class Categorias (
    @SerializedName("id") val id : Int,
    @SerializedName("titulo") val titulo : String,
    @SerializedName("alias") val alias : String,
    @SerializedName("descripcion") val descripcion : String,
    @SerializedName("fondo") val fondo : String,
    @SerializedName("orden") val orden : Int,
    @SerializedName("items") val items : List<Items>
)
