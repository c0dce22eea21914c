/*
 * Holds one content entry that Gson parses from JSON, with nested Oracion, Musica, Lectura and
 * Documento lists. It also carries untagged local state: timestamps, note text and two flags. The
 * whole object can be sent through Java serialization, so every nested model must be Serializable
 * too.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Items : Serializable {

	/**
	 * These Long timestamps start at 0 until something assigns them. Gson still fills them if the
	 * JSON happens to carry keys with these exact names.
	 */
	var date: Long = 0
	var listenedDate:Long= 0
	var isFavouriteDate:Long= 0
	var noteDate = 0L
	var downloadedDate:Long= 0

	/**
	 * Defaults of empty and false mean these fields never need a null check, unlike the tagged
	 * fields below.
	 */
	var noteTitle = ""
	var noteText = ""
    var isFavourite = false
    var isListened = false


	/**
	 * Every tagged field is nullable and starts null, so any key missing from the JSON leaves it
	 * null.
	 */
	@SerializedName ("descripcion")
	var descripcion: String? = null

    @SerializedName ("id")
    var id: Int? = null

	@SerializedName ("oraciones")
	var oraciones: List<Oracion>? = null

	@SerializedName ("publicado")
	var publicado: String? = null

	@SerializedName ("musicas")
	var musicas: List<Musica>? = null

	@SerializedName ("titulo")
	var titulo: String? = null

	@SerializedName ("alias")
	var alias: String? = null

	@SerializedName ("tiempoLiturgico")
	var tiempoLiturgico: String? = null

	@SerializedName ("fecha")
	var fecha: String? = null

	@SerializedName ("ficha")
	var ficha: String? = null

	@SerializedName ("texto")
	var texto: String? = null

	@SerializedName ("ficheroImagenes")
	var ficheroImagenes: String? = null

	@SerializedName ("imagen_link")
	var imagen_link: String? = null

	@SerializedName ("tweet")
	var tweet: String? = null

	@SerializedName ("orden")
	var orden: Int? = null

	@SerializedName ("oracion_link")
	var oracion_link: String? = null

	@SerializedName ("icono_link")
	var icono_link: String? = null

	@SerializedName ("lectura")
	var lectura: List<Lectura>? = null

    @SerializedName ("documentos")
    var documentos: List<Documento>? = null

}
