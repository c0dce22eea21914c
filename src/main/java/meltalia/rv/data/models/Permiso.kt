/*
 * Maps one JSON object through Gson into four non-null fields and can be passed as a Java
 * Serializable.
 */
package meltalia.rv.data.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Permiso(
    @SerializedName("id")
    val id: Int,
    @SerializedName("formula")
    val formula: String,
    @SerializedName("propietario")
    val propietario: String,
    @SerializedName("url")
    val url: String
) : Serializable
