/*
 * Song record read by Gson, with each property bound to the JSON key in its annotation; being
 * Serializable lets it be passed by Java serialization.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Cancion (
	    @SerializedName("id") val id : Int,
	    @SerializedName("titulo") val titulo : String,
	    @SerializedName("autor") val autor : String,
	    @SerializedName("interprete") val interprete : String,
	    @SerializedName("id_coleccion") val id_coleccion : Int,
	    @SerializedName("comentario") val comentario : String,
	    @SerializedName("link") val link : String
) : Serializable
