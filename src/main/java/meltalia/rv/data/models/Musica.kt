/*
 * Groups one Cancion, Coleccion and Permiso parsed from their matching JSON keys. It is
 * Serializable like the Items that lists it.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Suppress("unused")
data class Musica (
    @SerializedName("cancion")
    val cancion: Cancion,
    @SerializedName("coleccion")
    val coleccion: Coleccion,
    @SerializedName("permiso")
    val permiso: Permiso
): Serializable
