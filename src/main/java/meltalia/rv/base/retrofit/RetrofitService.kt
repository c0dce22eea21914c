/*
 * Builds the Retrofit implementation of RetrofitInterface with a Gson converter and a logging
 * OkHttp client, created only once.
 */
package meltalia.rv.base.retrofit

import javax.inject.Inject
import meltalia.rv.data.remote.RetrofitInterface
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitService @Inject constructor() {

    /**
     * The default Kotlin lazy is synchronized, so the service is built once, on first access, even
     * across threads.
     */
    val service by lazy {
        createRetrofitService()
    }

    private fun createRetrofitService(): RetrofitInterface {
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(LoggingOkhttpClient().instance)
                .apply {
                    baseUrl("https://backend.example:9443/")
                }
                .build().create(RetrofitInterface::class.java)
    }
}
