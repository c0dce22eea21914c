/*
 * Holds one reading parsed from the keys id, cita and texto. It is Serializable so an Items
 * holding it can be serialized.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Suppress("unused")
data class Lectura (
    @SerializedName("id")
    val id: Int,
    @SerializedName("cita")
    val cita: String,
    @SerializedName("texto")
    val texto: String
): Serializable
