/*
 * Serializable collection record read by Gson, in which caratula is the only nullable field, so
 * code must allow that value to be null.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Coleccion (
	    @SerializedName("id") val id : Int,
	    @SerializedName("nombre") val nombre : String,
	    @SerializedName("url_compra") val url_compra : String,
	    @SerializedName("tipo") val tipo : String,
	    @SerializedName("id_permiso") val id_permiso : Int,
	    @SerializedName("caratula") val caratula : String?
) : Serializable
