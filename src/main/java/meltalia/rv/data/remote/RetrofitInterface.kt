/*
 * Declares the Retrofit endpoints for the cover data, a map of translated strings for a date and
 * the adult periodic prayer for a date, each returned as an unexecuted Call.
 */
package meltalia.rv.data.remote

import java.util.HashMap

import meltalia.rv.data.models.Oracion
import meltalia.rv.data.models.Portada

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface RetrofitInterface {

    @GET("Rezandovoy_server-4/api/publica/portada?")
    fun getPortada(): Call<Portada>

    @GET("Rezandovoy_server-4/api/publica/traduccion/android/{date}")
    fun getStrings(@Path("date") date: String): Call<HashMap<String, String>>

    @GET("Rezandovoy_server-4/api/publica/oracion/periodica/adulta/fecha/{date}")
    fun getPrayByDate(@Path("date") date: String): Call<Oracion>


}
