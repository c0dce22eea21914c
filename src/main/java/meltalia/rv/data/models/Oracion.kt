/*
 * Holds one entry parsed from JSON by Gson, in which every mapped field may be null, plus mutable
 * local state for downloads, favourites, listening and a note that is not in the JSON.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Oracion(
    @SerializedName("tiempoLiturgico")
    val tiempoLiturgico: String?,
    @SerializedName("fecha")
    val fecha: String?,
    @SerializedName("titulo")
    val titulo: String?,
    @SerializedName("lectura")
    val lectura: List<Lectura>?,
    @SerializedName("documentos")
    val documentos: List<Documento>?,
    @SerializedName("oracion_link")
    val oracion_link: String?,
    @SerializedName("musicas")
    val musicas: List<Musica>?,
    @SerializedName("ficheroImagenes")
    val ficheroImagenes: String?,
    @SerializedName("tweet")
    val tweet: String?,
    @SerializedName("ficha")
    val ficha: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("icono_link")
    val icono_link: String?,
    @SerializedName("alias")
    val alias: String?,
    @SerializedName("text")
    val texto: String?,
    @SerializedName("publicado")
    val publicado: String?,
    @SerializedName("orden")
    val orden: Int?,
    @SerializedName("id_serie")
    val id_serie: Int?
) : Serializable {
    /**
     * These properties are declared in the body, so the generated equals, hashCode, copy and
     * toString ignore them; two entries with the same JSON data compare equal whatever their local
     * state.
     */
    var downloadedDate: Long = 0
    var isFavourite: Boolean = false
    var isFavouriteDate: Long = 0
    var isListened: Boolean = false
    var listenedDate: Long = 0
    var noteDate: Long = 0
    var noteTitle: String = ""
    var noteText: String = ""
}
