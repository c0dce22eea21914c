/*
 * Wraps the Retrofit calls for the cover, the prayer of a given date and the translated strings,
 * turning each asynchronous response into a success or error callback. getPortada and
 * getPrayFromDate check connectivity first and report a no-internet message without making any
 * request, while getStrings always sends its request. A network error, an unsuccessful status and
 * an empty body are all reported with the same generic error text.
 */
package meltalia.rv.data.repositories

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import java.util.HashMap

import javax.inject.Inject

import meltalia.rv.R
import meltalia.rv.base.application.MainApplication
import meltalia.rv.base.retrofit.RetrofitService
import meltalia.rv.data.callback.GetStringsCallback
import meltalia.rv.data.callback.HomeRepoCallback
import meltalia.rv.data.models.Oracion
import meltalia.rv.data.models.Portada

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RemoteRepository @Inject constructor() {

    /**
     * Resolved on first use, so the application instance must be available by the first call that
     * needs a message or a connectivity check.
     */
    private val context: Context by lazy {
        MainApplication.getApplicationInstance().getContext()
    }

    fun getPortada(callback: HomeRepoCallback) {
        if (isOnline) {
            RetrofitService().service.getPortada().enqueue(object : Callback<Portada> {
                override fun onResponse(call: Call<Portada>, response: Response<Portada>) {
                    // A successful status with an empty body still counts as an error.
                    if (response.isSuccessful && response.body() != null) {
                        callback.onSucceed(response.body()!!)
                    } else {
                        callback.onError(context.getString(R.string.generic_error))
                    }
                }

                override fun onFailure(call: Call<Portada>, t: Throwable) {
                    callback.onError(context.getString(R.string.generic_error))
                }
            })
        } else {
            callback.onError(context.getString(R.string.no_internet_error))
        }
    }

    fun getPrayFromDate(selectedDay: String, callback: HomeRepoCallback) {
        if (isOnline) {
            RetrofitService().service.getPrayByDate(selectedDay).enqueue(object : Callback<Oracion> {
                override fun onResponse(call: Call<Oracion>, response: Response<Oracion>) {
                    if (response.isSuccessful && response.body() != null) {
                        // A prayer is accepted only when it carries a non-empty oracion_link; e.g.
                        // a 200 response whose oracion_link is "" is reported as a generic error.
                        if (response.body()!!.oracion_link != null && response.body()!!.oracion_link!!.isNotEmpty()) {
                            callback.getPraySucceed(response.body()!!)
                        } else {
                            callback.onError(context.getString(R.string.generic_error))
                        }
                    } else {
                        callback.onError(context.getString(R.string.generic_error))
                    }
                }

                override fun onFailure(call: Call<Oracion>, t: Throwable) {
                    callback.onError(context.getString(R.string.generic_error))
                }

            })
        } else {
            callback.onError(context.getString(R.string.no_internet_error))
        }
    }

    fun getStrings(date: String, callback: GetStringsCallback) {
        // There is no connectivity check here, so offline use ends in onFailure and the generic
        // error rather than the no-internet message.
        RetrofitService().service.getStrings(date).enqueue(object : Callback<HashMap<String, String>> {
            override fun onResponse(call: Call<HashMap<String, String>>, response: Response<HashMap<String, String>>) {
                if (response.isSuccessful && response.body() != null) {
                    callback.onSucceed(response.body()!!)
                } else {
                    callback.onError(context.getString(R.string.generic_error))
                }
            }

            override fun onFailure(call: Call<HashMap<String, String>>, t: Throwable) {
                callback.onError(context.getString(R.string.generic_error))
            }

        })
    }

    private val isOnline: Boolean
        get() {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // From API 23 the active network's capabilities are inspected and only Wi-Fi or
            // cellular counts as online, so e.g. an Ethernet-only connection reads as offline; no
            // active network or no capabilities also gives false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork ?: return false
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                )
            } else {
                // Before API 23 the deprecated NetworkInfo is used, and a null active network
                // gives false.
                @Suppress("DEPRECATION")
                connectivityManager.activeNetworkInfo?.isConnected == true
            }
        }
}
