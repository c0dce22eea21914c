/*
 * Holds one document that Gson builds from the JSON keys id_documento, texto and nombre.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Suppress("unused")
data class Documento (
    @SerializedName("id_documento")
    val id_documento: Int,
    @SerializedName("texto")
    val texto: String,
    @SerializedName("nombre")
    val nombre: String
): Serializable
